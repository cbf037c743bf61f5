/*
 * Logs a failure to reset all jobs at error level.
 */
package app.bratetix

import timber.log.Timber

private object LogResetError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Error resetting all jobs")
    }
}
