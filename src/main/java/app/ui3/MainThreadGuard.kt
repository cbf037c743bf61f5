@file:JvmName("MainThreadGuard")

package app.ui3

import B6.Observer
import F6.d
import android.os.Looper

/**
 * false means the observer has already received its terminal error.
 */
fun checkMainThread(observer: Observer): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // Rx requires onSubscribe before any onError.
        observer.onSubscribe(d.b())
        observer.onError(
            IllegalStateException(
                "Expected to be called on the main thread but was " + Thread.currentThread().name
            )
        )
        return false
    }
    return true
}
