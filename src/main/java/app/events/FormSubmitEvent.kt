/*
 * Event carrying a submitted form; toString shows the submission.
 */
package app.events

import app.base.MainScreen
import app.form.FormSubmission

class FormSubmitEvent(val source: FormSubmission) : MainScreen {
    override fun toString() = "Form submit: $source"
}
