/*
 * Copies a ticket field option's id, value and name into a selectable item; the name becomes the
 * displayed title.
 */
package app.form

import app.componentholder.GeneratedComponentHolder
import zendesk.support.TicketFieldOption

class FieldOption(option: TicketFieldOption) : GeneratedComponentHolder, FormItem {
    private val id: Long = option.id
    val value: String = option.value
    override val title: String = option.name

    override fun toString(): String {
        return "Form option id: $id, value: $value, title: $title"
    }
}
