/*
 * Writes a debug log naming the job and basket ids being fetched; the Disposable argument is
 * ignored.
 */
package app.bratetix

import io.reactivex.disposables.Disposable
import timber.log.Timber

private class LogGettingBasket(
    private val jobId: Int,
    private val basketId: Int,
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        Timber.d("Getting basket with job id: $jobId, basket id: $basketId...")
    }
}
