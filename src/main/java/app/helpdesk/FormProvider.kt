/*
 * Builds the contact form from a Zendesk ticket form and turns a submission into a CreateRequest.
 * createProviderComponent loads the form, stores its id and the type of each field by id, converts
 * the fields in order and appends an attachment field. createActionComponent reads that stored
 * state, so it has to run after the form has loaded. Otherwise the form id stays null and no field
 * is found to be a subject or description.
 */
package app.helpdesk

import android.content.Context
import app.componentholder.GeneratedComponentHolder
import app.component.BaseComponent
import app.config.FormConfig
import app.form.AttachmentField
import app.form.FieldOption
import app.form.FormField
import app.form.FormSubmission
import app.form.ZendeskForm
import app.support.SupportConfig
import app.support.ui.BaseSupportProvider
import app.support.ui.SerializableLong
import com.selrarel.supportui.widget.form.AttachmentValue
import io.reactivex.Observable
import io.reactivex.Single
import support.SupportOptions
import zendesk.support.CreateRequest
import zendesk.support.CustomField
import zendesk.support.TicketFieldType

/**
 * The contact form: the fields of one Zendesk ticket form plus image attachments; a submission
 * becomes a Zendesk request.
 */
class FormProvider(
    context: Context,
    supportConfiguration: SupportConfig,
    configuration: FormConfig
) : BaseSupportProvider(context, supportConfiguration, configuration) {

    private var ticketFormId: Long? = null
    /**
     * Keyed by the ticket field id as a string, which is what FormField.id is compared with.
     */
    private val fieldTypes = HashMap<String, TicketFieldType>()

    override fun createProviderComponent(ticketFormId: SerializableLong, formIds: SupportOptions?): Single<out BaseComponent> {
        return getTicketForm(ticketFormId.value)
            .flatMap { form ->
                this.ticketFormId = form.id
                form.ticketFields.forEach { fieldTypes[it.id.toString()] = it.type }
                // concatMapSingle converts one field at a time and keeps the form's order, which
                // is the order the submission's values follow.
                Observable.fromIterable(form.ticketFields)
                    .concatMapSingle { toFormField(it) }
                    .toList()
            }
            .map { fields -> ZendeskForm(configuration, (fields + AttachmentField(configuration)).toTypedArray()) }
    }

    override fun createActionComponent(request: FormSubmission): Single<CreateRequest> = Single.fromCallable {
        val customFields = ArrayList<CustomField>()
        CreateRequest().apply {
            ticketFormId = this@FormProvider.ticketFormId
            // Each value goes into at most one place: array values become attachments, and then
            // subject, description or custom field are chosen by field type. Results whose field
            // is not a FormField are dropped.
            request.values.forEach { result ->
                val field = result.field
                val value = result.value
                when {
                    // This check comes first, so any array value becomes the attachment tokens
                    // whatever its field. Elements that are not AttachmentValue are left out.
                    value is Array<*> -> attachments = value.filterIsInstance<AttachmentValue>().map { it.token }
                    field is FormField && fieldTypes[field.id] == TicketFieldType.Subject -> subject = value as String?
                    field is FormField && fieldTypes[field.id] == TicketFieldType.Description -> description = value as String?
                    field is FormField -> customFields += CustomField(field.id.toLong(), when (value) {
                        is FieldOption -> value.value
                        is GeneratedComponentHolder -> null
                        else -> value
                    })
                }
            }
            this.customFields = customFields
        }
    }
}
