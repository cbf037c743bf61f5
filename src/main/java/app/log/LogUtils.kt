/*
 * Logs a debug message tagged with the receiver's simple class name.
 */
@file:JvmName("LogUtils")

package app.log

import android.util.Log

fun Any.logDebug(message: String): Int {
    // Build the TAG
    val tag: String = javaClass.simpleName

    return Log.d(tag, message)
}
