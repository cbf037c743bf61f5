/*
 * Logs a basket-fetch failure with its throwable at error level.
 */
package app.bratetix

import timber.log.Timber

private object LogBasketError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Error getting basket")
    }
}
