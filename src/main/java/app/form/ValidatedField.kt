/*
 * Base for typed-input entries whose filter is a RegexValidator built from the field's validation
 * pattern, or null without one.
 */
package app.form

import app.core.FieldValidator
import app.core.RegexValidator
import zendesk.support.TicketField

abstract class ValidatedField(field: TicketField) : FormField(field) {
    private val validator: FieldValidator<*>? = field.regexpForValidation?.let { RegexValidator(it) }

    override fun getFilter(): FieldValidator<*>? = validator
}
