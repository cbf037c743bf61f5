package dk.zalroza.rema1000.widget

import l8.a_2

/**
 * Only logs label-loading failures; the list itself is not notified.
 */
internal object LabelErrorLogger : (Throwable) -> Unit {

    override operator fun invoke(t: Throwable) {
        a_2.a.d(t, "Error loading item labels")
    }
}
