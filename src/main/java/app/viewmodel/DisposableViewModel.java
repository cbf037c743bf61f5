package app.viewmodel;

import F6.b_2;

import androidx.lifecycle.ViewModel;

public class DisposableViewModel extends ViewModel {
    private final b_2 disposables = new b_2();

    protected final b_2 getDisposables() {
        return disposables;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposed when the ViewModel is cleared, ending whatever was added through
        // getDisposables.
        disposables.dispose();
    }
}
