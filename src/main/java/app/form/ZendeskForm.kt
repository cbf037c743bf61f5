/*
 * Bundles a form configuration with its filter fields. The title comes from the configuration's
 * root title, the label is a fixed name, and toString reports the title and the field count.
 */
package app.form

import app.config.FormConfig
import app.filter.FilterItem
import form.FormSource

class ZendeskForm(
    private val configuration: FormConfig,
    private val fields: Array<FilterItem>,
) : Form, FormItem, FormSource {
    override val title = configuration.rootTitle
    private val name = "Zendesk Email"

    override fun getLabel(): String {
        return name
    }

    override fun getConfiguration(): FormConfig = configuration

    /**
     * Returns the stored array itself, so any change a caller makes to it is seen by this form.
     */
    override fun getFields(): Array<FilterItem> = fields

    override fun toString(): String = "Zendesk Form: ${this.title}, fields: ${fields.size}"
}
