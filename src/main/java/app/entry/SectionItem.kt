/*
 * A search entry over a Zendesk Section. Its id and name are read live, and a null name gives
 * empty.
 */
package app.entry

import app.search.SearchItem
import zendesk.support.Section

class SectionItem(val section : Section) : SearchItem, AppEntryPoint {

    override val id get() = section.id.toString()
    override val title get() = section.name ?: ""
}
