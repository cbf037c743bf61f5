/*
 * Wraps the DeleteRequest it answers; its text names that request's token.
 */
package upload

import app.base.MainScreen

class DeleteResult(val request: DeleteRequest) : MainScreen {
    override fun toString(): String = "Delete result for ${request.token}"
}
