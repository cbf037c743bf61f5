package app.form

import app.config.FormConfig
import app.filter.FilterItem

class ZendeskForm(
    private val configuration: FormConfig,
    private val fields: Array<FilterItem>,
) : Form, FormItem, FormSource {
    /**
     * Title is read once at construction, so getTitle returns this value rather than rereading the
     * configuration.
     */
    private val title = configuration.rootTitle
    /**
     * Name is fixed and does not depend on the configuration.
     */
    private val name = "Zendesk Email"

    override fun getName(): String {
        return name
    }

    override fun getConfiguration(): FormConfig = configuration

    override fun getFields(): Array<FilterItem> = fields

    override fun getTitle(): String = title

    override fun toString(): String = "Zendesk Form: ${this.title}, fields: ${fields.size}"
}
