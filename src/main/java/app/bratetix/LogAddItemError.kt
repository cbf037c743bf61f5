/*
 * Logs a failure to add an item to the basket at error level.
 */
package app.bratetix

import timber.log.Timber

private object LogAddItemError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Error adding item to basket")
    }
}
