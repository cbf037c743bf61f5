/*
 * Logs any Throwable it receives through Timber as a failure to get an item amount.
 */
package dk.zalroza.rema1000.widget

import timber.log.Timber

internal object ItemAmountErrorLogger : (Throwable) -> Unit {

    override operator fun invoke(e: Throwable) {
        Timber.e(e, "Could not get item amount")
    }
}
