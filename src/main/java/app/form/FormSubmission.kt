package app.form

import validation.FormValidationResult

/**
 * The values a user sent with a form, one per field in field order.
 */
class FormSubmission(val form: Form, val values: Array<FormValidationResult>) : FormItem {
    override fun toString() = "Form submission: $form, values: ${values.size}"
}
