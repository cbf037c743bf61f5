/*
 * Logs any Throwable it receives through Timber as a failure to load item labels.
 */
package dk.zalroza.rema1000.widget

import timber.log.Timber

internal object LabelErrorLogger : (Throwable) -> Unit {

    override operator fun invoke(t: Throwable) {
        Timber.e(t, "Error loading item labels")
    }
}
