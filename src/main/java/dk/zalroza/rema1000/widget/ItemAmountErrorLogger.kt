package dk.zalroza.rema1000.widget

import l8.a_2

/**
 * Only logs the failure; nothing is rethrown or shown to the user.
 */
internal object ItemAmountErrorLogger : (Throwable) -> Unit {

    override operator fun invoke(e: Throwable) {
        a_2.a.d(e, "Could not get item amount")
    }
}
