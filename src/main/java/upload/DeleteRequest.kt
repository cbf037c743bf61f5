/*
 * Holds a form, token and code; its text reads as a delete request.
 */
package upload

import app.base.MainScreen
import app.form.Form

class DeleteRequest(val parent: Form, val token: String, val code: Int) : MainScreen {
    override fun toString(): String = "Delete request ($code): $token"
}
