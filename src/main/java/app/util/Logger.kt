/*
 * Writes errors, warnings and verbose messages to logcat under one tag, most only when the debug
 * flag is on.
 */
package app.util

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

object Logger {
    private val debugEnabled = AtomicBoolean(false)

    private var exceptionHandler: (Exception) -> Unit = {}

    fun logErrorIfDebug(message: String) {
        if (!debugEnabled.get())
            return

        Log.e("tjek-sdk", message)
    }

    fun logError(message: String) {
        Log.e("tjek-sdk", message)
    }

    fun logException(e: Exception) {
        // The handler runs for every exception, before the debug check and whatever its outcome;
        // by default it does nothing.
        exceptionHandler(e)

        if (!debugEnabled.get())
            return

        e.printStackTrace()
    }

    fun logVerboseIfDebug(message: String) {
        if (!debugEnabled.get())
            return

        Log.v("tjek-sdk", message)
    }

    fun logWarningIfDebug(message: String) {
        if (!debugEnabled.get())
            return

        Log.w("tjek-sdk", message)
    }
}
