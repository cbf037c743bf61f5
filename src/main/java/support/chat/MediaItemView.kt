/*
 * Chat timeline row that shows an image from a FileMedia and also acts as the Picasso Target that
 * receives the loaded bitmap. setup positions the row through the base class, shows the progress
 * bar and dims the image. It then posts a LoadImageTask once the view has a measured width,
 * because the request resizes to imageView.width. When Picasso delivers the bitmap, onBitmapLoaded
 * clears the loading state and sets the image. On failure, onBitmapFailed only writes a log entry.
 */
package support.chat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.FloatRange
import androidx.annotation.IdRes
import app.core.AppLogger
import app.media.FileMedia
import app.media.TimelineItem
import com.selrarel.supportui.databinding.ItemSupportChatMediaBinding
import com.selrarel.supportui.error.SupportException
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import dk.zalroza.rema1000.R
import ui.extensions.getFloatResource
import ui.extensions.setAlphaAnimated
import ui.extensions.setVisibleAnimated

internal class MediaItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    SupportChatItemView(context, attrs, defStyleAttr), Target {

    @IdRes
    override val guidelineId: Int
    @IdRes
    override val contentViewId: Int
    @FloatRange(from = 0.0, to = 1.0)
    override val itemWidthFraction: Float

    init {
        inflate(context, R.layout.item_support_chat_media, this)

        itemWidthFraction = context.getFloatResource(R.dimen.support_chat_item_media_width_fraction)

        guidelineId = R.id.support_chat_media_guideline
        contentViewId = R.id.support_chat_media_card_view
    }

    override fun createBinding() = ItemSupportChatMediaBinding.bind(this)

    val imageView: ImageView
        get() = (binding as ItemSupportChatMediaBinding).supportChatMediaImageView

    /**
     * Loading shows the progress bar and fades the image to 0.25 alpha; when not loading, the bar
     * is hidden and full alpha is restored.
     */
    fun updateLoadingState(loading: Boolean, animated: Boolean) {
        (binding as ItemSupportChatMediaBinding).supportChatMediaProgressBar.setVisibleAnimated(loading, animated)
        (binding as ItemSupportChatMediaBinding).supportChatMediaImageView.setAlphaAnimated(if (loading) 0.25f else 1f, animated)
    }

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
        AppLogger.error(e, "Failed image load")
    }

    /**
     * Animation is skipped for memory-cache hits, so an image already in memory appears without a
     * fade.
     */
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        updateLoadingState(false, from != Picasso.LoadedFrom.MEMORY)
        imageView.setImageBitmap(bitmap)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }

    override fun setup(item: TimelineItem) {
        setup(item as FileMedia)
    }

    fun setup(item: FileMedia) {
        super.setup(item)

        updateLoadingState(true, false)

        // A view that is not yet laid out, or has a layout pending, can report a stale or zero
        // width, so loading waits for the next layout pass.
        if (!isLaidOut || isLayoutRequested) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // The listener removes itself, so the load is posted once rather than on every
                    // later layout change.
                    view.removeOnLayoutChangeListener(this)
                    this@MediaItemView.post(LoadImageTask(this@MediaItemView, item))
                }
            })
        } else {
            post(LoadImageTask(this, item))
        }
    }

    constructor(context: Context) : this(context, null, 0)

    private class LoadImageTask(private val view: MediaItemView, private val item: FileMedia) : Runnable {
        override fun run() {
            val picasso = Picasso.get()
            var request: RequestCreator? = null
            // A uri takes precedence over a file; the file is tried only when no uri is set.
            item.uri?.let {
                request = picasso.load(it)
            }
            if (request == null) {
                item.file?.let {
                    request = picasso.load(it)
                }
            }

            // A height of 0 makes Picasso scale to the given width while keeping the aspect ratio.
            // With neither a uri nor a file set, the task throws SupportException.
            request?.resize(view.imageView.width, 0)
                ?.into(view)
                ?: throw SupportException("Chat media item had no source")
        }
    }

}
