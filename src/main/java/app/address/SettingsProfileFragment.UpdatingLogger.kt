/*
 * Writes a fixed debug line through Timber for each Disposable it receives and ignores the
 * Disposable itself.
 */
package app.address

import io.reactivex.disposables.Disposable
import timber.log.Timber

private object UpdatingLogger : Function1<Disposable, Unit> {
        override operator fun invoke(p1: Disposable) = Timber.d("Updating...")
    }
