/*
 * Logs a failure to remove a basket item at error level.
 */
package app.bratetix

import timber.log.Timber

private object LogRemoveItemError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Error removing item from basket")
    }
}
