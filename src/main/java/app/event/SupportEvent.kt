package app.event

import app.base.MainScreen
import app.delivery.common.NavigationMode

/**
 * Asks the support activity to present the payload (a screen, a link, an image, a request).
 */
class SupportEvent @JvmOverloads constructor(
    val payload: Any,
    val mode: NavigationMode = NavigationMode.UNSPECIFIED
) : MainScreen {
    override fun toString() = "Present: $payload, mode: $mode"
}

fun Any.asPresentEvent(mode: NavigationMode = NavigationMode.UNSPECIFIED) = SupportEvent(this, mode)
