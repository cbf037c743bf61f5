package app.bratetix

import l8.a_2

/**
 * Logs the throwable with a fixed message about item removal.
 */
private object LogRemoveItemError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.a.d(e, "Error removing item from basket")
    }
}
