/*
 * Logs the Throwable it receives through Timber with the same item-amount message.
 */
package dk.zalroza.rema1000.widget

import timber.log.Timber

internal object ItemAmountRetryLogger : (Throwable) -> Unit {

    override operator fun invoke(e: Throwable) {
        Timber.e(e, "Could not get item amount")
    }
}
