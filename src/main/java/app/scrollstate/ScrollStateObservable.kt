package app.scrollstate

import B6.A_2
import B6.v_2
import C6.a_2
import app.ui3.checkMainThread
import androidx.recyclerview.widget.RecyclerView

internal class ScrollStateObservable(
    private val view: RecyclerView
) : v_2<Int>() {
    override fun s0(observer: A_2<in Int>) {
        // Returns without subscribing when checkMainThread rejects the call.
        if (!checkMainThread(observer)) return
        ScrollListenerDisposable(view, observer).let {
            // The observer gets its disposable before the listener is attached.
            observer.onSubscribe(it)
            view.addOnScrollListener(it.listener)
        }
    }

    /**
     * Forwards the scroll state changes of the RecyclerView to the observer until disposed.
     */
    class ScrollListenerDisposable(
        private val recyclerView: RecyclerView,
        observer: A_2<in Int>
    ) : a_2() {
        val listener: RecyclerView.OnScrollListener =
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    scrollState: Int
                ) {
                    // Drops events delivered after disposal but before the listener is removed.
                    if (!isDisposed) {
                        observer.i(scrollState)
                    }
                }
            }

        /**
         * Detaches the listener so the RecyclerView no longer reaches this observer.
         */
        override fun b() {
            recyclerView.removeOnScrollListener(listener)
        }
    }
}
