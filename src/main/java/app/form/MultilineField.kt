/*
 * A number-filter entry for multi-line input that returns its fixed initial value and input type,
 * with regex checking inherited.
 */
package app.form

import app.filter.NumberFilterItem
import zendesk.support.TicketField

class MultilineField(field: TicketField, private val inputType: Int, private val initialValue: String = "") :
    ValidatedField(field), NumberFilterItem {
    private val enabled: Boolean = true

    override fun getValue(): String = initialValue

    override fun getInputType(): Int = inputType
}
