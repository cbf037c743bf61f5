/*
 * A search entry over a Zendesk Category. Its id and name are read on each access, and a null name
 * gives empty.
 */
package app.entry

import app.search.SearchItem
import zendesk.support.Category

class CategoryItem(val category: Category) : SearchItem, AppEntryPoint {

    override val id get() = category.id.toString()
    override val title get() = category.name ?: ""
}
