/*
 * Returns true on the main looper's thread; otherwise it reports an IllegalStateException naming
 * the current thread to the observer and returns false.
 */
@file:JvmName("MainThreadGuard")

package app.ui3

import io.reactivex.Observer
import io.reactivex.disposables.Disposables
import android.os.Looper

fun checkMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // Observers must receive onSubscribe before onError.
        observer.onSubscribe(Disposables.empty())
        observer.onError(
            IllegalStateException(
                "Expected to be called on the main thread but was " + Thread.currentThread().name
            )
        )
        return false
    }
    return true
}
