package app.base

import app.config.ErrorConfig
import com.selrarel.supportui.error.SupportException

/**
 * An error to show in a dialog; with a screen, the dialog offers to send that screen again.
 */
class ErrorInfo(
    error: SupportException,
    errorHandlingConfig: ErrorConfig,
    screen: MainScreen? = null
) : MainScreen {
    val exception = error
    val details = errorHandlingConfig
    val mainScreen = screen

    override fun toString() = "Error: $exception, screen: $mainScreen"
}
