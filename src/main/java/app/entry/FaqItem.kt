/*
 * Holds a titled list of items for an FAQ form, with a header and the text shown when the list is
 * empty. It hands back the GroupProvider as its container.
 */
package app.entry

import app.search.ItemList
import form.FormSource
import model.ContainerProvider
import model.GroupProvider

class FaqItem(override val title : String, private val header : String, private val text : String, private val items : List<*>, private val search : GroupProvider) : ItemList, FormSource, ContainerProvider {

    private val label = "Zendesk FAQ"

    override fun getHeader() = header

    override fun getEmptyText() = text

    override fun getItems() = items
    override fun getLabel() = label

    override fun getContainer() = search
}
