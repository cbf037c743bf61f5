/*
 * A step that follows a form: it reports an empty title and prints the form it belongs to.
 */
package app.form

class CompletionPage(private val form: Form) : CompletionStep, FormItem {
    private val title = ""

    override fun getForm(): Form {
        return form
    }

    override fun getTitle(): String {
        return title
    }

    override fun toString(): String {
        return "Completion: " + getForm()
    }
}
