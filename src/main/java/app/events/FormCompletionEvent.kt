/*
 * Event carrying the step that follows a completed form.
 */
package app.events

import app.base.MainScreen
import app.form.CompletionStep

class FormCompletionEvent(val submission: CompletionStep) : MainScreen {
    override fun toString() = "Form completed: $submission"
}
