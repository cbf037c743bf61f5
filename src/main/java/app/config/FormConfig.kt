/*
 * Holds a form's titles and completion texts plus nested image-selection and error configs, all
 * Serializable so the whole object serializes as one.
 */
package app.config

import java.io.Serializable

open class FormConfig(
    val rootTitle: String,
    val submitTitle: String,
    val optionNotSelectedTitle: String,
    val completionHeader: String,
    val completionText: String,
    val imageInputConfiguration: SelectionConfig,
    val errorHandlingConfig: ErrorConfig
) : Serializable {
    companion object
}
