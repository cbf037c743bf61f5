package app.bratetix

import l8.a_2

/**
 * Logs the throwable with a fixed message about sold out updates.
 */
private object LogSoldOutError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.a.d(e, "Error setting item sold out")
    }
}
