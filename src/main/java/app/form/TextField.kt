/*
 * A text-filter entry that returns its fixed initial value and input type, with regex checking
 * inherited from ValidatedField.
 */
package app.form

import app.filter.TextFilterItem
import zendesk.support.TicketField

class TextField(field: TicketField, private val inputType: Int, private val initialValue: String = "") : ValidatedField(field), TextFilterItem {
    private val enabled: Boolean = true

    override fun getValue(): String = initialValue

    override fun getInputType(): Int = inputType
}
