package app.entry

import app.search.SearchItem
import zendesk.support.Category

class CategoryItem(private val category: Category) : SearchItem, AppEntryPoint {

    fun getCategory() = category
    /**
     * Converted on each call rather than cached.
     */
    override fun getId() = category.id.toString()
    /**
     * A null category name becomes an empty title.
     */
    override fun getTitle() = category.name ?: ""
}
