package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import clicks.ViewClicks;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A row holder with bind hooks and subscriptions that end when the row leaves the window.
 * The adapter calls bind/bindPayloads, onAttached (onAttach) and onDetached (onDetach).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /** Lives as long as the holder. */
    protected final CompositeDisposable mDisposables = new CompositeDisposable();
    /** Cleared when the row detaches; the other names are the same container. */
    protected final CompositeDisposable mAttachDisposables = new CompositeDisposable();
    protected final CompositeDisposable subscriptions = mAttachDisposables;
    protected final CompositeDisposable holderDisposables = mAttachDisposables;
    protected final CompositeDisposable disposables = mAttachDisposables;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(int position) {
    }

    public void bindPayloads(int position, List<Object> updates) {
        bind(position);
    }

    public void onAttached() {
    }

    public void onDetached() {
        mAttachDisposables.clear();
    }

    public void onAttach() {
        onAttached();
    }

    public void onDetach() {
        onDetached();
    }

    public void subscribeToClicks() {
    }

    public void unsubscribe() {
        mAttachDisposables.clear();
    }

    /** Taps on the row, as the row's adapter position. */
    public Observable<Integer> clicks() {
        return ViewClicks.clicks(itemView).map(signal -> getBindingAdapterPosition());
    }
}
