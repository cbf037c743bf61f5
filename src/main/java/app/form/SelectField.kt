/*
 * Builds a choice entry from a ticket field: each ticket field option becomes a FieldOption
 * offered as a sub-filter. The current value is always a placeholder whose title the caller
 * supplies, and an input is valid only when it differs from that placeholder.
 */
package app.form

import app.componentholder.GeneratedComponentHolder
import app.componentholder.NotSelectedChoice
import app.core.FieldValidator
import app.filter.MultiFilterItem
import zendesk.support.TicketField

class SelectField(field: TicketField, notSelectedTitle: String) : FormField(field), MultiFilterItem {
    private var validator: FieldValidator<*>? = null;
    /**
     * Options keep the ticket field's order, and a field with no options yields an empty array.
     */
    private val options = field.ticketFieldOptions
        .map { FieldOption(it) }
        .toTypedArray<GeneratedComponentHolder>()
    private val allowsEmpty = true
    private val notSelectedOption = NotSelectedChoice(notSelectedTitle)

    override fun getSubFilters(): Array<GeneratedComponentHolder> = options

    override fun getValue(): GeneratedComponentHolder {
        return notSelectedOption;
    }

    // Any choice other than the "not selected" placeholder counts as a selection.
    fun isSelected(input: GeneratedComponentHolder) = input != value

    override fun getFilter(): FieldValidator<*>? = validator

    override fun isValid(o: Any?): Boolean {
        // The input is cast before comparing, so an object that is not a GeneratedComponentHolder
        // throws instead of returning false.
        return isSelected(o as GeneratedComponentHolder)
    }

}
