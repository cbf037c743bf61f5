package app.entry

import app.search.SearchItem
import zendesk.support.Section

class SectionItem(private val section : Section) : SearchItem, AppEntryPoint {

    fun getSection() = section
    /**
     * Converted on each call rather than cached.
     */
    override fun getId() = section.id.toString()
    /**
     * A null section name becomes an empty title.
     */
    override fun getTitle() = section.name ?: ""
}
