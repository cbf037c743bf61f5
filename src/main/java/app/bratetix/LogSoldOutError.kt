/*
 * Logs a failure to set an item's sold-out state at error level.
 */
package app.bratetix

import timber.log.Timber

private object LogSoldOutError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Error setting item sold out")
    }
}
