/*
 * Forwards info, debug and error messages unchanged to the Logger library, so callers log through
 * one object.
 */
package app.core

import logging.Logger

/**
 * Logging facade for consistent application logging
 */

object AppLogger {

    fun info(message: String) {
        Logger.info(message)
    }

    fun debug(message: String) {
        Logger.debug(message)
    }

    fun error(t: Throwable, message: String) {
        Logger.error(t, message)
    }

}
