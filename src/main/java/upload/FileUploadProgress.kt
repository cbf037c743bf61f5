/*
 * Holds an upload's id, file and progress value, and prints them for logging.
 */
package upload

import app.base.MainScreen
import java.io.File

class FileUploadProgress(
    private val uploadId: Int,
    private val file: File,
    val progress: Float
) : MainScreen {

    fun getUploadId(): Int = uploadId

    override fun toString(): String = "File ($file) upload progress: $progress"
}
