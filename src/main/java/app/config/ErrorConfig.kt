/*
 * Holds error-handling texts and an on/off flag; getDefault returns one shared, disabled instance
 * whose texts are all empty.
 */
package app.config

import java.io.Serializable

open class ErrorConfig(
    val defaultErrorMessage: String,
    val title: String,
    val okText: String,
    val cancelText: String,
    val retryText: String,
    val isEnabled: Boolean
) : Serializable {
    companion object {
        private val ERROR_CONFIG_DEFAULT = ErrorConfig("", "", "", "", "", false)

        fun getDefault(): ErrorConfig {
            return ERROR_CONFIG_DEFAULT
        }
    }
}
