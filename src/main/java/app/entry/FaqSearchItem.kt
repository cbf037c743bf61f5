/*
 * An FAQ search entry whose title is copied from the SearchConfig at construction. It returns that
 * same config as its group.
 */
package app.entry

import app.config.SearchConfig
import form.FormSource
import model.GroupProvider

class FaqSearchItem(private val configuration : SearchConfig) : GroupProvider, AppEntryPoint, FormSource {

    private val label = "Zendesk FAQ Search"
    override val title = configuration.searchTitle

    override fun getGroup() = configuration

    override fun getLabel() = label

    override fun toString() = "Zendesk article searchable: $title"
}
