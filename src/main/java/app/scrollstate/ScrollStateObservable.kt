/*
 * Emits a RecyclerView's scroll state each time it changes. On subscribe, a disposable that wraps
 * a scroll listener is first handed to the observer and only then attached to the view. Disposing
 * it removes the listener from the view.
 */
package app.scrollstate

import io.reactivex.Observer
import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable
import app.ui3.checkMainThread
import androidx.recyclerview.widget.RecyclerView

internal class ScrollStateObservable(
    private val view: RecyclerView
) : Observable<Int>() {
    override fun subscribeActual(observer: Observer<in Int>) {
        // When checkMainThread returns false, no listener is attached and no events follow.
        if (!checkMainThread(observer)) return
        ScrollListenerDisposable(view, observer).let {
            observer.onSubscribe(it)
            view.addOnScrollListener(it.listener)
        }
    }

    /**
     * Forwards the scroll state changes of the RecyclerView to the observer until disposed.
     */
    class ScrollListenerDisposable(
        private val recyclerView: RecyclerView,
        observer: Observer<in Int>
    ) : MainThreadDisposable() {
        val listener: RecyclerView.OnScrollListener =
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    scrollState: Int
                ) {
                    // Stops events that arrive after disposal but before onDispose has removed the
                    // listener.
                    if (!isDisposed) {
                        observer.onNext(scrollState)
                    }
                }
            }

        override fun onDispose() {
            recyclerView.removeOnScrollListener(listener)
        }
    }
}
