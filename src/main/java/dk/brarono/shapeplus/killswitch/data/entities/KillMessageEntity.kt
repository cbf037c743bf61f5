/*
 * Holds a kill-switch payload that Gson fills from the keys active, title, message, linkURL,
 * linkText and context, and converts it to a KillMessage through unwrap.
 */
package dk.brarono.shapeplus.killswitch.data.entities

import androidx.annotation.Keep
import app.killswitch.model.KillMessage
import com.google.gson.annotations.SerializedName

@Keep
data class KillMessageEntity(
    @field:SerializedName(value = "active") val active: Boolean,
    @field:SerializedName(value = "title") val title: String? = null,
    @field:SerializedName(value = "message") val message: String? = null,
    @field:SerializedName(value = "linkURL") val linkURL: String? = null,
    @field:SerializedName(value = "linkText") val linkText: String? = null,
    @field:SerializedName(value = "context") val context: String? = null,
) {
    /**
     * Drops the active flag; a null title or message becomes an empty string, while the link
     * fields and context pass through and may stay null.
     */
    fun unwrap() = KillMessage(
        title = title.orEmpty(),
        message = message.orEmpty(),
        linkURL = linkURL,
        linkText = linkText,
        context = context
    )
}
