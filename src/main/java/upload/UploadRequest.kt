/*
 * Holds a form, a file and a code; its text shows the code and the file.
 */
package upload

import app.base.MainScreen
import app.form.Form
import java.io.File

class UploadRequest(val parent: Form, val file: File, val code: Int) : MainScreen {
    override fun toString(): String = "Upload request ($code): $file"
}
