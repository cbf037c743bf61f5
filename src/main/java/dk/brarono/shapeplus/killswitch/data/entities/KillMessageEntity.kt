package dk.brarono.shapeplus.killswitch.data.entities

import androidx.annotation.Keep
import app.killswitch.model.KillMessage
import M1.c_2

@Keep
data class KillMessageEntity(
    @field:c_2(value = "active") val active: Boolean,
    @field:c_2(value = "title") val title: String? = null,
    @field:c_2(value = "message") val message: String? = null,
    @field:c_2(value = "linkURL") val linkURL: String? = null,
    @field:c_2(value = "linkText") val linkText: String? = null,
    @field:c_2(value = "context") val context: String? = null,
) {
    /**
     * Missing title and message become empty strings; link fields and context stay nullable. The
     * active flag is not carried over.
     */
    fun unwrap() = KillMessage(
        title = title.orEmpty(),
        message = message.orEmpty(),
        linkURL = linkURL,
        linkText = linkText,
        context = context
    )
}
