/*
 * Writes a fixed debug message about resetting all jobs, ignoring the Disposable.
 */
package app.bratetix

import io.reactivex.disposables.Disposable
import timber.log.Timber

private object LogResettingJobs : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        Timber.d("Resetting all jobs...")
    }
}
