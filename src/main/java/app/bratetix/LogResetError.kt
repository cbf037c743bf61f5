package app.bratetix

import l8.a_2

/**
 * Logs the throwable with a fixed message about resetting jobs.
 */
private object LogResetError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.a.d(e, "Error resetting all jobs")
    }
}
