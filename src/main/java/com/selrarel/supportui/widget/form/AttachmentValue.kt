package com.selrarel.supportui.widget.form

import java.io.File
import java.io.Serializable

/**
 * An uploaded image of an attachment field: the upload token and the local file.
 */
class AttachmentValue(val token: String, val file: File) : Serializable {
    override fun toString(): String = "Attachment $token: $file"
}
