package app.bratetix

import l8.a_2

/**
 * Passes the throwable along with the message, not only the text.
 */
private object LogBasketError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.a.d(e, "Error getting basket")
    }
}
