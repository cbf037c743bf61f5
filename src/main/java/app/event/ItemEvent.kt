package app.event

import app.base.MainScreen
import app.delivery.common.NavigationMode

/**
 * The user picked an item (a list row, a link); the providers turn it into the screen it opens.
 */
class ItemEvent @JvmOverloads constructor(
    val item: Any,
    val source: NavigationMode = NavigationMode.UNSPECIFIED
) : MainScreen {
    override fun toString() = "Item: $item, mode: $source"
}
