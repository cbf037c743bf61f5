/*
 * Connects a form screen's event stream to the Zendesk request and upload providers: upload,
 * delete and submit events whose form is a ZendeskForm become Zendesk calls, and each outcome goes
 * back to the provider's event observer. Each call is wrapped as a logged Rx Single or
 * Completable. fallbackTransformer turns failures into ErrorInfo values, so one failed call does
 * not end a subscription. Subclasses build the first screen and turn a filled-in form into a
 * CreateRequest.
 */
package app.support.ui

import android.content.Context
import app.actionview.ActionViewTransformer
import app.base.ErrorInfo
import app.base.MainScreen
import app.config.ArgsBundle
import app.config.FormConfig
import support.SupportOptions
import app.core.AppLogger
import upload.DeleteRequest
import upload.DeleteResult
import app.events.FormCompletionEvent
import app.events.FormSubmitEvent
import app.component.BaseComponent
import upload.UploadRequest
import upload.UploadResult
import app.form.CheckboxField
import app.form.CompletionPage
import app.form.FormField
import app.form.FormSubmission
import app.form.MultilineField
import app.form.SelectField
import app.form.TextField
import app.form.ZendeskForm
import app.provider.SubProvider
import app.provider.SupportBaseProvider
import app.support.SupportConfig
import app.support.ZendeskSupportBase
import app.support.zendesk.CompletableCallback
import app.support.zendesk.SingleCallback
import app.zendesk.formatRequest
import com.selrarel.supportuizendesk.form.model.ZendeskFormException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.rxkotlin.plusAssign
import java.io.File
import zendesk.support.CreateRequest
import zendesk.support.Request
import zendesk.support.TicketField
import zendesk.support.TicketFieldType
import zendesk.support.TicketForm
import zendesk.support.UploadResponse

/**
 * Base support provider.
 *
 * Handles attachment upload, attachment deletion and form submission for Zendesk forms.
 *
 * Subclasses supply the screens through [createProviderComponent] and [createActionComponent].
 */
abstract class BaseSupportProvider(
    context: Context,
    supportConfiguration: SupportConfig,
    protected val configuration: FormConfig
) : ZendeskSupportBase(context, supportConfiguration), SubProvider {

    override fun attach(provider: SupportBaseProvider) {
        super.attach(provider)

        // flatMapSingle lets uploads overlap, so results may arrive out of request order; each
        // UploadResult carries its request for matching. The fallback sits inside the inner
        // Single, so an upload error becomes an ErrorInfo and the outer stream keeps running.
        disposables += provider.eventSource
            .ofType(UploadRequest::class.java)
            .filter { it.parent is ZendeskForm }
            .flatMapSingle { request ->
                uploadAttachment2(request.file)
                    .map { UploadResult(request, it) }
                    .compose(fallbackTransformer(request))
            }
            .subscribe(provider.eventObserver::onNext)

        // Deletion yields no value, so toSingleDefault emits a DeleteResult built from the
        // original request once the Completable finishes.
        disposables += provider.eventSource
            .ofType(DeleteRequest::class.java)
            .filter { it.parent is ZendeskForm }
            .flatMapSingle { request ->
                deleteAttachment2(request.token)
                    .toSingleDefault(DeleteResult(request))
                    .compose(fallbackTransformer(request))
            }
            .subscribe(provider.eventObserver::onNext)

        // The completion page is emitted only after submit completes; if building or sending the
        // request fails, andThen is skipped and the fallback emits an ErrorInfo tied to the submit
        // event.
        disposables += provider.eventSource
            .ofType(FormSubmitEvent::class.java)
            .filter { it.source.form is ZendeskForm }
            .flatMapSingle { action ->
                createActionComponent(action.source)
                    .flatMapCompletable(::submit)
                    .compose(ActionViewTransformer(provider))
                    .andThen(Single.just(CompletionPage(action.source.form)))
                    .map { FormCompletionEvent(it) }
                    .compose(fallbackTransformer(action))
            }
            .subscribe(provider.eventObserver::onNext)

    }

    /**
     * Chooses the form widget from the ticket field's type; selection fields get the configured
     * not-selected title, and the result is wrapped in an already-completed Single.
     */
    protected fun toFormField(field: TicketField): Single<FormField> {
        return when (field.type) {
            TicketFieldType.Checkbox -> CheckboxField(field, field.isRequiredInPortal)
            TicketFieldType.Date -> TODO()
            TicketFieldType.Decimal -> TODO()
            TicketFieldType.Description -> TextField(field, 16384)
            TicketFieldType.Integer -> TODO()
            TicketFieldType.PartialCreditCard -> TODO()
            TicketFieldType.Priority -> TODO()
            TicketFieldType.Status -> TODO()
            TicketFieldType.TicketType -> TODO()
            TicketFieldType.Regexp -> TODO()
            TicketFieldType.Subject -> MultilineField(field, 16384)
            TicketFieldType.Tagger -> SelectField(field, configuration.optionNotSelectedTitle)
            TicketFieldType.Text -> MultilineField(field, 16384)
            TicketFieldType.TextArea -> TODO()
            TicketFieldType.MultiSelect -> TODO()
            TicketFieldType.Unknown -> TODO()
        }
            .let { Single.just(it) }
    }

    /**
     * Requests one form by id and keeps the first list element; an empty list makes first() throw,
     * which becomes this Single's error.
     */
    protected fun getTicketForm(ticketFormId: Long): Single<TicketForm> {
        return Single.create { emitter ->
            requestProvider.getTicketFormsById(
                listOf(ticketFormId),
                SingleCallback(emitter)
            )
        }
            .map { it.first() }
    }

    /**
     * ignoreElement discards the Request Zendesk returns, so callers learn only success or
     * failure; logging starts at subscription, not when submit is called.
     */
    protected fun submit(request: CreateRequest): Completable {
        return Single.create<Request> { emitter ->
            requestProvider.createRequest(request, SingleCallback(emitter))
        }
            .doOnSubscribe { AppLogger.info("Submitting request: ${request.formatRequest()}") }
            .doOnSuccess {
                AppLogger.info("Request submitted successfully")
            }
            .doOnError {
                AppLogger.error(it, "Failed request submission")
            }
            .ignoreElement()
    }


    /**
     * Every file is uploaded with the same display name and MIME type, and only the response token
     * is emitted; deleteAttachment2 also identifies an attachment by token.
     */
    protected fun uploadAttachment2(file: File): Single<String> {
        @Suppress("DEPRECATION")
        return Single.create<UploadResponse> { emitter ->
            uploadProvider.uploadAttachment(
                "User image",
                file,
                "image/jpeg",
                SingleCallback(emitter)
            )
        }
            .doOnSubscribe { AppLogger.info("Uploading attachment: $file") }
            .doOnSuccess { response ->
                val token = response.token
                val expiresAt = response.expiresAt
                val url = response.attachment?.url
                AppLogger.info("Attachment upload completed with token: $token, expires: $expiresAt, Url: $url")
            }
            .doOnError {
                AppLogger.error(it, "Attachment upload failed")
            }
            .map { it.token }
    }

    protected fun deleteAttachment2(token: String): Completable {
        @Suppress("DEPRECATION")
        return Completable.create { emitter ->
            uploadProvider.deleteAttachment(token, CompletableCallback(emitter))
        }
            .doOnSubscribe { AppLogger.info("Deleting attachment: $token") }
            .doOnComplete { AppLogger.info("Attachment deleted successfully") }
            .doOnError { AppLogger.error(it, "Attachment deletion failed") }
    }

    /**
     * The form id argument is cast to a non-null type, so it must be present; the options argument
     * may be absent and is passed on as null.
     */
    override fun loadItems(
        context: Context,
        arguments: ArgsBundle
    ): Single<out BaseComponent> {
        return createProviderComponent(
            arguments.getArg(SerializableLong::class.java) as SerializableLong,
            arguments.getArg(SupportOptions::class.java) as SupportOptions?
        )
    }

    /**
     * Replaces any error with an ErrorInfo holding the wrapped exception, the error handling
     * config and the originating event, so it reaches the event observer as an ordinary value.
     */
    fun fallbackTransformer(request: MainScreen?): SingleTransformer<MainScreen, MainScreen> {
        return SingleTransformer {
            it.onErrorReturn {
                ErrorInfo(ZendeskFormException(it), configuration.errorHandlingConfig, request)
            }

        }
    }

    protected abstract fun createProviderComponent(
        ticketFormId: SerializableLong,
        formIds: SupportOptions?
    ): Single<out BaseComponent>

    /**
     * An error from this Single skips submission and is turned into an ErrorInfo by the fallback
     * in attach.
     */
    protected abstract fun createActionComponent(
        request: FormSubmission
    ): Single<CreateRequest>

}
