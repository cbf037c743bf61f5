/*
 * Base for entries built from a ticket field: it keeps the field's id as text, its portal title
 * and its description.
 */
package app.form

import app.filter.FilterItem
import zendesk.support.TicketField

abstract class FormField(
    field: TicketField,
) : FilterItem, FormItem {
    private val fieldId: String = field.id.toString()
    /**
     * A missing portal title becomes an empty string, so title is never null.
     */
    override val title: String = field.titleInPortal ?: ""
    private val fieldDescription: String? = field.description

    override fun getDescription(): String? {
        return fieldDescription
    }

    override fun getId(): String {
        return fieldId
    }
}
