/*
 * Holds the text carried by a killed state; the link and context fields may be null.
 */
package app.killswitch.model

data class KillMessage(
    val title: String,
    val message: String,
    val linkURL: String?,
    val linkText: String?,
    val context: String?
)
