/*
 * Loads images into ImageViews with Picasso and exposes each load as an RxJava Single that reports
 * where the bitmap came from. load resolves a Uri, tries to read EXIF data for it and passes an
 * Input to loadInput. loadInput picks a request id, registers a Picasso Target under that id in
 * the targets map and starts the load. The Target completes the Single, and any ending of the
 * Single removes the entry.
 */
package dk.zalroza.rema1000.view.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import androidx.exifinterface.media.ExifInterface
import app.rx.schedulers.SchedulerProvider
import io.reactivex.Single
import io.reactivex.SingleEmitter
import dk.zalroza.rema1000.util.image.BitmapConverter
import java.util.concurrent.atomic.AtomicInteger
import rx.ifNotDisposed

import timber.log.Timber
class PicassoImageLoader(
    context: Context,
    private val schedulers: SchedulerProvider,
    private val bitmapConverter: BitmapConverter
) :
    ImageLoader {

    private val picasso: com.squareup.picasso.Picasso =
        com.squareup.picasso.Picasso
            .Builder(context)
            .indicatorsEnabled(false)
            .build()

    // Pending targets, keyed by request id
    private val targets = SparseArray<com.squareup.picasso.Target>()

    /**
     * Holds the resolved Uri plus EXIF data when it could be read; exifInterface stays null when
     * BitmapConverter fails, and then no rotation is applied.
     */
    data class Input(val uri: Uri, val exifInterface: ExifInterface? = null)

    /**
     * A failed EXIF read is swallowed by onErrorReturn, so only resolving the Uri or the Picasso
     * load itself can fail the returned Single, whose result arrives on the main thread.
     */
    override fun ImageView.load(
        descriptor: ImageLoader.Request2,
        options: ImageLoader.Options
    ) =
        descriptor.toObservable(this)
            .flatMap { uri ->
                bitmapConverter.load(uri as Uri)
                    .map { exifInterface -> Input(uri, exifInterface) }
                    .onErrorReturn { Input(uri) }
            }
            .flatMap { input ->
                loadInput(this, input, options)
            }
            .observeOn(schedulers.mainThread())
            .doOnSubscribe {
                // Clears the view on subscription, before the Uri is resolved, so a previous image
                // does not stay visible meanwhile.
                setImageDrawable(null)
            }

    private fun loadInput(
        view: ImageView, input: Input,
        options: ImageLoader.Options
    ): Single<ImageLoader.DataSource> {
        // The counter lives in the companion object, so ids are unique across all loader
        // instances; the same id serves as Picasso tag and targets key.
        val requestId = requestCounter.incrementAndGet()

        return Single
            .create<ImageLoader.DataSource> { emitter ->
                startLoad(requestId, view, input, options, emitter)
            }
            .doFinally { removeTarget(requestId) }
            .doOnDispose {
                // Disposal cancels the Picasso request through its tag.
                cancelPicassoRequest(
                    requestId,
                    view,
                    input
                )
            }
    }

    private fun startLoad(
        requestId: Int,
        imageView: ImageView,
        input: Input,
        options: ImageLoader.Options,
        emitter: SingleEmitter<ImageLoader.DataSource>
    ) {
        val target = object : com.squareup.picasso.Target {
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                Timber.e(e, "[$requestId] [${imageView.tag}] Failed loading image ${input.uri}, disposed: ${emitter.isDisposed}")
                emitter.ifNotDisposed()?.let {
                    if (errorDrawable != null) {
                        imageView.setImageDrawable(errorDrawable)
                        imageView.visibility = View.VISIBLE
                        options.animation.prepare(imageView)
                        options.animation.animateIn(imageView)
                    }
                    it.onError(e)
                }
            }

            // Fresh bitmaps animate in, while memory hits skip the animation; a cache hit maps to
            // DataSource.MEMORY and is shown at once.
            override fun onBitmapLoaded(bitmap: Bitmap, from: com.squareup.picasso.Picasso.LoadedFrom) {
                emitter.ifNotDisposed()?.let {
                    imageView.setImageBitmap(bitmap)
                    val dataSource = toDataSource(from)
                    imageView.visibility = View.VISIBLE
                    if (dataSource != ImageLoader.DataSource.MEMORY) {
                        options.animation.prepare(imageView)
                        options.animation.animateIn(imageView)
                    }
                    it.onSuccess(dataSource)
                }
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                if (placeHolderDrawable != null) {
                    imageView.setImageDrawable(placeHolderDrawable)
                }
            }
        }.apply {
            // Picasso keeps only a weak reference to a Target, so storing it here keeps the
            // callback reachable until the load ends.
            targets.put(requestId, this)
        }

        // noFade leaves all animation to options.animation.
        picasso.load(input.uri).tag(requestId).noFade()
            .apply {
                // An EXIF rotation of 90 rotates the bitmap by 90 degrees; 0 or missing EXIF
                // leaves it unrotated.
                input.exifInterface?.rotationDegrees?.let {
                    if (it != 0) rotate(it.toFloat())
                }
                // Without a drawable or resource placeholder the when yields null and the elvis
                // clears the view instead.
                when (val placeholder = options.placeholder) {
                    is ImageLoader.Placeholder.DrawablePlaceholder ->
                        placeholder(placeholder.value as Drawable)
                    is ImageLoader.Placeholder.ResourcePlaceholder ->
                        placeholder(placeholder.value as Int)
                    else -> null
                }?:imageView.setImageDrawable(null)
                // The error image falls back to the placeholder when options.error is null.
                when (val errorPlaceholder = options.error ?: options.placeholder) {
                    is ImageLoader.Placeholder.DrawablePlaceholder ->
                        error(errorPlaceholder.value as Drawable)
                    is ImageLoader.Placeholder.ResourcePlaceholder ->
                        error(errorPlaceholder.value as Int)
                    else -> null
                }
            }
            .into(target)
    }

    private fun removeTarget(requestId: Int) {
        targets.delete(requestId)
    }

    private fun cancelPicassoRequest(
        requestId: Int,
        imageView: ImageView,
        input: Input
    ) {
        picasso.cancelTag(requestId)
    }

    private fun toDataSource(from: com.squareup.picasso.Picasso.LoadedFrom): ImageLoader.DataSource =
        when (from) {
            com.squareup.picasso.Picasso.LoadedFrom.MEMORY -> ImageLoader.DataSource.MEMORY
            com.squareup.picasso.Picasso.LoadedFrom.DISK -> ImageLoader.DataSource.DISK
            com.squareup.picasso.Picasso.LoadedFrom.NETWORK -> ImageLoader.DataSource.REMOTE
        }

    companion object {
        private val requestCounter = AtomicInteger(0)
    }

}
