/*
 * Lists the image sources offered for selection, with a display title for each source in
 * optionTitles.
 */
package app.config

import java.io.Serializable
import photo.ImageSource

open class SelectionConfig(
    val title: String,
    val options: Array<ImageSource>,
    val optionTitles: Map<ImageSource, String>
) : Serializable {
    companion object
}
