/*
 * Lets the user pick images, uploads each one, and lays the thumbnails out in a two-column grid of
 * 4:3 tiles below the add button. A click on the add button sends an image input request through
 * the provider's event observer. Each file in the matching result becomes an AttachmentItem, which
 * is marked uploading while an upload request is sent, and the matching upload result supplies its
 * token and arms its delete button. Every change pushes the current input to the subject returned
 * by observeChanges. bindItem must run first, because delete wiring reads the provider and form
 * that it stores.
 */
package com.selrarel.supportui.widget.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.transition.TransitionSet
import app.provider.SupportProviderApi
import app.filter.ExtendedFilterItem
import app.base2.ImageInputRequest
import app.base2.ImageInputResult
import app.resources2.DimenIds
import app.resources2.LayoutIds
import com.selrarel.supportui.databinding.ItemSupportFormFieldImageAttachmentBinding
import com.selrarel.supportui.databinding.ItemSupportFormImageAttachmentBinding
import com.squareup.picasso.Picasso
import app.event.asPresentEvent
import app.form.Form
import ui.extensions.getDimensionPixelSize2
import ui.extensions.setVisibleAnimated
import app.extensions.updateConstraints
import upload.DeleteRequest
import upload.DeleteResult
import upload.UploadRequest
import upload.UploadResult
import java.io.File

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.plusAssign
import com.jakewharton.rxbinding3.view.clicks
class ImageAttachmentField(context: Context) : BaseFormField(context) {

    companion object {
        /**
         * Request codes sent with the image, upload and delete requests; only REQUEST_INPUT is
         * used to filter results, while upload and delete results are matched by request equality.
         */
        const val REQUEST_INPUT = 1937
        const val REQUEST_UPLOAD = 1938
        const val REQUEST_DELETE = 1939
    }

    init {
        inflate(context, LayoutIds.item_support_form_field_image_attachment, this)
    }

    /**
     * Emits a fresh input snapshot after each change; as a PublishSubject it replays nothing to
     * late subscribers.
     */
    private val inputSubject = PublishSubject.create<Array<AttachmentValue>>()
    /**
     * List order decides grid position: index i goes to column i % 2 and row i / 2.
     */
    private val attachments = ArrayList<AttachmentItem>()
    /**
     * Stay null until bindItem runs, and while either is null bindDelete returns without wiring
     * the delete button.
     */
    private var boundProvider: SupportProviderApi? = null
    private var boundForm: Form? = null
    /**
     * A single lazily created filler that relayout adds or removes to complete an odd last row.
     */
    private val spaceView: View by lazy {
        Space(context).apply {
            id = ViewCompat.generateViewId()
        }
    }

    override fun createBinding(): ItemSupportFormFieldImageAttachmentBinding = ItemSupportFormFieldImageAttachmentBinding.bind(this)

    /**
     * The provider and form are stored before super.bindItem so that later delete wiring can reach
     * them; each subscription is added to disposables.
     */
    fun bindItem(provider: SupportProviderApi, form: Form, item: ExtendedFilterItem) {
        boundProvider = provider
        boundForm = form
        super.bindItem(provider, form, item)
        val binding = binding as ItemSupportFormFieldImageAttachmentBinding

        binding.supportFormFieldImageAttachmentButtonAdd.text = item.title
        binding.supportFormFieldImageAttachmentButtonAdd.clicks()
            .map {
                ImageInputRequest(REQUEST_INPUT, item.settings).asPresentEvent()
            }
            .subscribe(provider.eventObserver::onNext)
            .let {
                disposables.plusAssign(it)
            }

        // flatMapIterable turns one non-empty result into one emission per file, so each file gets
        // its own upload.
        provider.eventSource.ofType(ImageInputResult::class.java)
            .filter { it.value == REQUEST_INPUT }
            .filter { it.result.isNotEmpty() }
            .flatMapIterable { it.result.asIterable() }
            .subscribe { file ->

                val attachmentItem = addAttachment(file, null)
                // The item has no token yet, so the input emitted here leaves it out and
                // isValidInput returns false until the upload finishes.
                attachmentItem.setUploading(true)
                relayout()
                emitInput()
                val uploadRequest = UploadRequest(form, file, REQUEST_UPLOAD)
                provider.eventObserver.onNext(uploadRequest)
                // The result is matched by equality with this exact request object, so parallel
                // uploads each receive their own token, and firstOrError takes only one.
                provider.eventSource.ofType(UploadResult::class.java)
                    .filter { it.request == uploadRequest }
                    .firstOrError()
                    .map { it.token }
                    .subscribe { token ->
                        attachmentItem.setToken(token)
                        attachmentItem.setUploading(false)
                        emitInput()

                        // Delete is armed only once a token exists, so the button does nothing
                        // during the upload.
                        bindDelete(attachmentItem, token)
                    }
                    .let {
                        disposables.plusAssign(it)
                    }
            }.let {
                disposables.plusAssign(it)
            }
    }

    override fun observeChanges(): Observable<*> = inputSubject

    override fun isValidInput(): Boolean {
        // Valid when there are no attachments or when every attachment has a token, so an item
        // that is still uploading or being deleted makes the field invalid.
        return attachments.isEmpty() || attachments.all {
            it.getToken() != null
        }
    }

    override val input: Array<AttachmentValue>
        get() = if (attachments.isEmpty()) arrayOf() else attachments
            .mapNotNull {
                val token = it.getToken()
                if (token != null) AttachmentValue(token, it.getFile()) else null
            }
            .toTypedArray()

    override fun setInput(value: Any?) {
        // Any non-array value throws ClassCastException here.
        value as Array<*>

        // Iterates over a copy because removeAttachment changes the list during the loop.
        attachments.toList()
            .forEach {
                removeAttachment(it)
            }

        attachments.clear()

        // Elements that are not AttachmentValue are skipped, and restored items get their delete
        // button armed immediately.
        value.filterIsInstance<AttachmentValue>().forEach {
            bindDelete(addAttachment(it.file, it.token), it.token)
        }

        relayout()
        emitInput()
    }

    /**
     * Adds the tile with 0×0 params; its real size and place come only from the constraints that
     * relayout applies, so callers must call relayout afterwards.
     */
    private fun addAttachment(file: File, token: String?): AttachmentItem {

        val itemBinding = ItemSupportFormImageAttachmentBinding.inflate(LayoutInflater.from(context))
        val attachmentItem = AttachmentItem(file, itemBinding)
        attachmentItem.setToken(token)
        attachments += attachmentItem

        itemBinding.root.apply {

            id = ViewCompat.generateViewId()
            this@ImageAttachmentField.addView(this, ConstraintLayout.LayoutParams(0, 0))

            // Loading waits for layout because resize(width, 0) needs the tile's real width; a
            // height of 0 keeps the aspect ratio, and onlyScaleDown never enlarges the image.
            if (isLaidOut && !isLayoutRequested) {
                Picasso.get()
                    .load(file)
                    .resize(width, 0)
                    .onlyScaleDown()
                    .into(itemBinding.supportFormImageAttachmentImageView)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself so the image loads once, not on every later
                        // layout change.
                        v?.removeOnLayoutChangeListener(this)
                        Picasso.get()
                            .load(file)
                            .resize(width, 0)
                            .onlyScaleDown()
                            .into(itemBinding.supportFormImageAttachmentImageView)
                    }

                })
            }
        }

        return attachmentItem
    }

    private fun emitInput() {
        inputSubject.onNext(input)
    }

    /**
     * Only the tile is detached here; the filler space is handled by the next relayout.
     */
    private fun removeAttachment(attachmentItem: AttachmentItem) {
        attachments -= attachmentItem
        removeView(attachmentItem.getItemBinding().root)
    }

    private fun bindDelete(attachmentItem: AttachmentItem, token: String) {
        val provider = boundProvider ?: return
        val form = boundForm ?: return
        // firstOrError allows a single delete per item.
        attachmentItem.getItemBinding().supportFormImageAttachmentButtonDelete.clicks()
            .firstOrError()
            .subscribe { _ ->

                attachmentItem.setToken(null)
                attachmentItem.setUploading(true)
                emitInput()

                val deleteRequest = DeleteRequest(form, token, REQUEST_DELETE)
                provider.eventObserver.onNext(deleteRequest)
                provider.eventSource.ofType(DeleteResult::class.java)
                    .filter { it.request == deleteRequest }
                    .firstOrError()
                    .subscribe { _ ->
                        removeAttachment(attachmentItem)
                        // The grid is rebuilt after removal, so remaining items shift to fill the
                        // gap and the filler is added or dropped.
                        relayout()
                        emitInput()
                    }
                    .let {
                        disposables.plusAssign(it)
                    }
            }
            .let {
                disposables.plusAssign(it)
            }
    }

    private fun relayout() {

        // An odd number of attachments is padded with an empty space view to fill the last grid cell
        val hasSpace = attachments.size % 2 == 1
        // True when the filler is not attached yet; for example, with three attachments the filler
        // joins as the fourth view, giving two full rows.
        val insertSpace = spaceView.parent == null

        val itemViews: MutableList<View> = attachments
            .map { it.getItemBinding().root }
            .toMutableList()

        if (hasSpace) {
            itemViews += spaceView

            if (insertSpace) {
                addView(spaceView, ConstraintLayout.LayoutParams(0, 0))
            }
        } else if (!hasSpace && !insertSpace) {
            removeView(spaceView)
        }

        // Two-column grid of 4:3 tiles below the add button
        val binding = binding as ItemSupportFormFieldImageAttachmentBinding
        updateConstraints { options ->

            options.useTransition = true
            (options.transition as TransitionSet).ordering = TransitionSet.ORDERING_SEQUENTIAL

            // Because of the filler, itemViews always has an even count, so every row has two
            // filled ids; with no attachments rows is 0 and nothing is constrained.
            val rows = (itemViews.size + 1) / 2
            val columns = arrayOf(IntArray(rows), IntArray(rows))
            val rowIds = Array(rows) { IntArray(2) }

            val ctx = context
            // Half of the spacing goes on each facing side, so neighbouring tiles end up one full
            // spacing apart.
            val itemMargin = ctx.getDimensionPixelSize2(DimenIds.image_attachment_spacing) / 2
            val verticalMargin = ctx.getDimensionPixelSize2(DimenIds.image_attachment_spacing) / 2

            itemViews
                .forEachIndexed { index, view ->

                    clear(view.id)

                    // For example, index 3 maps to column 1, row 1.
                    val c = index % 2
                    val r = index / 2

                    columns[c][r] = view.id
                    rowIds[r][c] = view.id

                    // With 0×0 params the tile's width comes from the chain, and its height
                    // follows from the 4:3 ratio.
                    setDimensionRatio(view.id, "4:3")
                }

            // Each row is packed between the parent's start and end, and the chain respects
            // right-to-left layout.
            rowIds
                .forEach { row ->

                    createHorizontalChainRtl(ConstraintSet.PARENT_ID, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END, row, null, ConstraintSet.CHAIN_PACKED)

                    row.forEach { viewId ->

                        if (viewId != row.first()) {
                            setMargin(viewId, ConstraintSet.START, itemMargin)
                        }

                        if (viewId != row.last()) {
                            setMargin(viewId, ConstraintSet.END, itemMargin)
                        }

                    }
                }

            // With several rows, each column becomes a spread vertical chain from the add button's
            // bottom to the parent's bottom, with half-spacing margins between tiles.
            if (rows > 1) {

                columns
                    .forEach { column ->

                        createVerticalChain(binding.supportFormFieldImageAttachmentButtonAdd.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, column, null, ConstraintSet.CHAIN_SPREAD)

                        column.forEach { viewId ->

                            if (viewId != column.first()) {
                                setMargin(viewId, ConstraintSet.TOP, verticalMargin)
                            }

                            if (viewId != column.last()) {
                                setMargin(viewId, ConstraintSet.BOTTOM, verticalMargin)
                            }

                        }
                    }

            } else if (rows == 1) {

                // A single row is centred between the add button's bottom and the parent's bottom.
                rowIds
                    .first()
                    .forEach { viewId ->
                        centerVertically(viewId, binding.supportFormFieldImageAttachmentButtonAdd.id, ConstraintSet.BOTTOM, 0, 0, ConstraintSet.BOTTOM, 0, 0.5f)
                    }

            }

        }

    }

    /**
     * Pairs one picked file with its tile binding and its upload token; the token is null while
     * uploading, while deleting, or before the token is known.
     */
    private class AttachmentItem(private val file: File, private val binding: ItemSupportFormImageAttachmentBinding) {

        fun getItemBinding(): ItemSupportFormImageAttachmentBinding = binding

        fun getFile(): File = file

        private var token: String? = null

        private var uploading: Boolean = false

        fun getToken(): String? = token

        /**
         * Shows the progress bar, hides the delete button and dims the image to 0.25 alpha when
         * true, and reverses all three when false.
         */
        fun setUploading(value: Boolean) {
            uploading = value

            binding.supportFormImageAttachmentProgressBar.setVisibleAnimated(value, true)
            binding.supportFormImageAttachmentButtonDelete.setVisibleAnimated(!value, true)

            // Cancels any running fade first, so quick toggles end at the latest alpha.
            binding.supportFormImageAttachmentImageView.animate().cancel()
            binding.supportFormImageAttachmentImageView.animate().alpha(if (value) 0.25f else 1f)
        }

        fun setToken(value: String?) {
            token = value
        }

    }

}
