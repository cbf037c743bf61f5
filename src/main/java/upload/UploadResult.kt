/*
 * Pairs an UploadRequest with a token; its text shows the request's file and the token.
 */
package upload

import app.base.MainScreen

class UploadResult(val request: UploadRequest, val token: String) : MainScreen {
    override fun toString(): String = "Upload result for ${request.file}: $token"
}
