package events

import app.base.MainScreen
import model.GroupProvider
import model.SearchQuery

/**
 * A search typed on a search screen; the provider of the searchable answers with a SearchEvent.
 */
class QueryEvent(val requestCode: Int, val client: GroupProvider, val query: SearchQuery) : MainScreen {
    override fun toString() = "Query ($requestCode): ${query.text}"
}
