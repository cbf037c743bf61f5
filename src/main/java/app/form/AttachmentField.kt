package app.form

import app.config.FormConfig
import app.config.SelectionConfig
import app.core.FieldValidator
import app.filter.ExtendedFilterItem
import com.selrarel.supportui.widget.form.AttachmentValue

/**
 * The images attached to a contact form; the button is titled like the image picker.
 */
class AttachmentField(private val configuration: FormConfig) : ExtendedFilterItem, FormItem {
    override val title: String = configuration.imageInputConfiguration.title

    override fun getDescription(): String? = null

    override fun getId(): String = "attachments"

    override fun getValue(): Array<AttachmentValue> = arrayOf()

    override fun getFilter(): FieldValidator<*>? = null

    override fun getSettings(): SelectionConfig = configuration.imageInputConfiguration
}
