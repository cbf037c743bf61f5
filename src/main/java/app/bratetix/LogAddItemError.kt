package app.bratetix

import l8.a_2

/**
 * Logs the throwable with a fixed message about adding an item.
 */
private object LogAddItemError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.a.d(e, "Error adding item to basket")
    }
}
