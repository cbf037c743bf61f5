package validation

import app.filter.FilterItem
import app.form.FormItem

/**
 * One field's input at submission time.
 */
class FormValidationResult(val field: FilterItem, val value: Any?) : FormItem {
    override fun toString() = "Field ${field.id}: $value"
}
