/*
 * Carries the item list found for a QueryEvent back as a screen event.
 */
package events

import app.base.MainScreen
import model.ItemListContainer

/**
 * The results for a QueryEvent.
 */
class SearchEvent(val request: QueryEvent, val response: ItemListContainer) : MainScreen {
    override fun toString() = "Search results for $request: ${response.items.size}"
}
