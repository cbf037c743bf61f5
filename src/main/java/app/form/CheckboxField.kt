/*
 * Wraps a ticket field as a checkbox entry whose value is the constructor default, false unless
 * given.
 */
package app.form

import app.core.FieldValidator
import app.core.RequiredValidator
import app.filter.CheckboxFilterItem
import zendesk.support.TicketField

class CheckboxField(field: TicketField, private val isRequired: Boolean, private val defaultValue: Boolean = false) :
    FormField(field), CheckboxFilterItem {
    /**
     * Chosen once at construction: a required checkbox gets RequiredValidator as its filter, any
     * other checkbox gets null.
     */
    private val validator: FieldValidator<*>? = if (isRequired) RequiredValidator else null

  override  fun getValue(): Boolean {
        return defaultValue
    }

    fun isRequired(): Boolean {
        return isRequired
    }

    override fun getFilter(): FieldValidator<*>? = validator

}
