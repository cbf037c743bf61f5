/*
 * ViewModel owning a CompositeDisposable that subclasses add subscriptions to through
 * getDisposables. onCleared disposes them all, and RxJava disposes anything added to an already
 * disposed composite at once.
 */
package app.viewmodel;

import io.reactivex.disposables.CompositeDisposable;

import androidx.lifecycle.ViewModel;

public class DisposableViewModel extends ViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected final CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }
}
