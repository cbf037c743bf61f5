package dk.zalroza.rema1000.widget

import l8.a_2

/**
 * Logs the same message as ItemAmountErrorLogger, so logs cannot tell them apart.
 */
internal object ItemAmountRetryLogger : (Throwable) -> Unit {

    override operator fun invoke(e: Throwable) {
        a_2.a.d(e, "Could not get item amount")
    }
}
