/*
 * Shows an image full screen, growing it from where it sat on the calling screen to a vertically
 * centred spot and shrinking it back on close. The companion start() puts the source view's screen
 * position, size and a quarter-size bitmap into Intent extras. onCreate shows that bitmap while
 * Picasso loads the uri or file. Once the view is laid out, onCreate works out the start and end
 * rectangles. animateTo runs a ValueAnimator whose evaluator calls applyTransform on every frame.
 * Pinch gestures scale the view and snap it back on release, and a tap or the back button calls
 * finish, which plays the reverse animation before the activity really closes.
 */
package com.selrarel.supportui.app.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GestureDetectorCompat
import com.jakewharton.rxbinding3.view.clicks
import com.selrarel.supportui.databinding.ActivityImageBinding
import com.squareup.picasso.Picasso
import app.core.AppLogger
import ui.extensions.getLocationOnScreenPoint
import ui.extensions.getPosition
import ui.extensions.getSize
import ui.extensions.imageViewToBitmap
import extensions.lerp
import ui.extensions.setAlphaAnimated
import ui.extensions.toRelativePoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.io.File
import kotlin.math.roundToInt

class SupportImageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityImageBinding

    /**
     * startWidth is the source view's width; it is both where the opening animation starts and the
     * width the closing animation returns to. aspectRatio is the source width over its height, and
     * applyTransform derives every height from it.
     */
    private var startWidth = 0f
    private var aspectRatio = 0f

    /**
     * This is set only once layout has happened, so hasStartPosition tells finish whether an
     * opening animation was ever set up.
     */
    private lateinit var p0: PointF

    /**
     * scale is the pinch scale built up over a gesture and is reset from scaleX on each
     * ACTION_DOWN. focusPoint is null until the gesture's first scale event, which stores the
     * focus that later events measure their drift from.
     */
    private var scale = 0f
    private var focusPoint: PointF? = null

    private var animator: Animator? = null

    /**
     * This becomes true only in the closing animation's end callback, so the finish() call made
     * there falls through to super.finish.
     */
    private var closing = false

    private val disposables = CompositeDisposable()

    // Intent extras

    private val uri: Uri?
        get() = intent.getParcelableExtra("arg_image-uri")

    /**
     * A File is read back with getSerializableExtra because it goes into the Intent as a
     * Serializable.
     */
    private val file: File?
        get() = intent.getSerializableExtra("arg_image-file") as File?

    private val startPoint: PointF
        get() = intent.getParcelableExtra("arg_image-p0") ?: PointF()

    /**
     * x holds the source width and y the source height; a missing extra yields a zero point.
     */
    private val startSize: PointF
        get() = intent.getParcelableExtra("arg_image-s0") ?: PointF()

    // The temp bitmap can only be cleared, never replaced
    private var tempBitmap: Bitmap?
        get() = intent.getParcelableExtra("arg_temp-bitmap")
        set(value) {
            // Throwing on a non-null value makes this setter a one-way clear, so a recreated
            // activity finds no temp bitmap extra.
            if (value != null) {
                throw IllegalArgumentException("Can't set new temp bmp")
            }
            intent.removeExtra("arg_temp-bitmap")
        }

    /**
     * Listeners are removed before cancel because cancel fires onAnimationEnd, which would
     * otherwise run a closing animation's onEnd and call finish.
     */
    private fun cancelAnimation() {
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    private val hasStartPosition
        get() = this::p0.isInitialized

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The back button goes through finish, so it gets the closing animation too.
        disposables += binding.imageButtonBack.clicks().subscribe { finish() }

        val scaleDetector = ScaleGestureDetector(this, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {

            override fun onScale(detector: ScaleGestureDetector): Boolean {

                // scaleFactor is relative to the previous event, so the product builds up; for
                // example, factors 1.1 then 1.2 from a scale of 1 give 1.32.
                scale *= detector.scaleFactor

                binding.imageView.apply {

                    scaleX = scale
                    scaleY = scale

                    // Translation
                    val focusX = detector.focusX
                    val focusY = detector.focusY

                    // The first event only records the focus; later events translate by the focus
                    // drift, so a focus moving from (100,200) to (130,180) gives a translation of
                    // (30,-20).
                    focusPoint?.apply {
                        translationX = focusX - x
                        translationY = focusY - y
                    } ?: run {
                        focusPoint = PointF(focusX, focusY)
                    }

                }

                return true
            }

        })

        val clickDetector = GestureDetectorCompat(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                finish()
                return true
            }
        })

        // Every event goes to the tap detector first, so a single tap closes the screen.
        binding.imageRoot.setOnTouchListener { _, event ->

            clickDetector.onTouchEvent(event)

            when (event.action) {

                // The running snap-back is cancelled, and the pivot is centred for pinching
                // (animateTo sets it back to 0,0). scale picks up from the current scaleX, so a
                // new pinch continues from wherever the snap-back stopped.
                MotionEvent.ACTION_DOWN -> {
                    // Set pivot to center
                    binding.imageView.apply {
                        animate().cancel()
                        pivotX = width * .5f
                        pivotY = height * .5f

                        scale = scaleX
                        focusPoint = null
                    }
                }

                // These events return early, so the scale detector never receives them; the view
                // eases back to scale 1 with no translation.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Return to original scale and position
                    binding.imageView.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .translationX(0f)
                        .translationY(0f)
                        .setInterpolator(DecelerateInterpolator())
                    return@setOnTouchListener true
                }

            }

            return@setOnTouchListener scaleDetector.onTouchEvent(event)
        }

        // This fades the overlay in from 0 to whatever alpha the layout gave it.
        run {
            val a0 = binding.imageBackgroundOverlay.alpha
            binding.imageBackgroundOverlay.alpha = 0f
            binding.imageBackgroundOverlay.setAlphaAnimated(a0, true)
        }

        run {
            val a0 = binding.imageButtonBack.alpha
            binding.imageButtonBack.alpha = 0f
            binding.imageButtonBack.setAlphaAnimated(a0, true)
        }

        binding.imageView.apply {
            alpha = 0f
            setAlphaAnimated(1f, true)

            // Apply temp image
            val b = this@SupportImageActivity.tempBitmap
            // The local b keeps the bitmap for the placeholder below, even though the extra is
            // cleared on the next line.
            b?.also(this::setImageBitmap)
            this@SupportImageActivity.tempBitmap = null

            // The geometry needs real view sizes, so the setup runs now only if layout is finished
            // and none is pending. Otherwise it waits for the first layout change and repeats the
            // same steps there.
            if (isLaidOut && !isLayoutRequested) {

                val picasso = Picasso.get()
                // The uri takes precedence over the file; if neither extra is present, this
                // throws.
                val wrc = uri?.let { picasso.load(it) }
                    ?: file?.let { picasso.load(it) }
                    ?: throw IllegalArgumentException("No image uri or file found")

                // The small bitmap serves as both placeholder and error image, so it stays visible
                // if loading fails.
                b?.also {
                    BitmapDrawable(resources, b).also {
                        wrc.placeholder(it)
                        wrc.error(it)
                    }
                }

                wrc.into(binding.imageView)

                // Determine image start position
                startWidth = startSize.x
                // The ratio comes from the source view, not from the loaded image; for example, a
                // 400x300 source gives 1.333.
                aspectRatio = startSize.x / startSize.y

                // Start position is relative to the image root
                p0 = binding.imageRoot.toRelativePoint(startPoint)

                // End position is vertically centered in the image root
                val w1 = binding.imageView.width.toFloat()
                val x1 = binding.imageView.x
                // For example, a root 1600 high, w1 of 1080 and a ratio of 1.333 give a height of
                // 810, so y1 = 800 - 405 = 395.
                val y1 = binding.imageRoot.height * .5f - (w1 / aspectRatio) * .5f
                val p1 = PointF(x1, y1)

                // Put image back at start position
                applyTransform(
                    p0,
                    startWidth,
                )

                // Animate from start to end position
                binding.imageView.post {
                    // Posting defers the animation to a later main-thread pass, after the start
                    // layout params have been applied.
                    animateTo(
                        p0,
                        p1,
                        startWidth,
                        w1,
                        null,
                    )
                }

            } else addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                // The listener removes itself first because applyTransform changes layoutParams,
                // which triggers more layout changes that would otherwise rerun this setup.
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {

                    // Only once
                    v.removeOnLayoutChangeListener(this)

                    val picasso = Picasso.get()
                    val wrc = uri?.let { picasso.load(it) }
                        ?: file?.let { picasso.load(it) }
                        ?: throw IllegalArgumentException("No image uri or file found")

                    b?.also {
                        BitmapDrawable(resources, b).also {
                            wrc.placeholder(it)
                            wrc.error(it)
                        }
                    }

                    wrc.into(binding.imageView)

                    // Determine image start position
                    startWidth = startSize.x
                    aspectRatio = startSize.x / startSize.y

                    // Start position is relative to the image root
                    p0 = binding.imageRoot.toRelativePoint(startPoint)

                    // End position is vertically centered in the image root
                    val w1 = binding.imageView.width.toFloat()
                    val x1 = binding.imageView.x
                    val y1 = binding.imageRoot.height * .5f - (w1 / aspectRatio) * .5f
                    val p1 = PointF(x1, y1)

                    // Put image back at start position
                    applyTransform(
                        p0,
                        startWidth,
                    )

                    // Animate from start to end position
                    binding.imageView.post {
                        animateTo(
                            p0,
                            p1,
                            startWidth,
                            w1,
                            null,
                        )
                    }

                }

            })
        }
    }

    /**
     * With the pivot at 0,0, x and y place the top-left corner. Over 250 ms the eased fraction
     * goes to lerp for x, y and width, and the evaluator is used only for the applyTransform side
     * effect. setObjectValues(0f, 1f) just gives the animator values to evaluate.
     */
    private fun animateTo(
        p0: PointF,
        p1: PointF,
        w0: Float,
        w1: Float,
        onEnd: (() -> Unit)?,
    ) {
        // Cancelling first means a close started during the opening animation takes over from the
        // current state.
        cancelAnimation()

        AppLogger.info("Animate pos $p0 -> $p1, width: $w0 -> $w1")

        binding.imageView.pivotX = 0f
        binding.imageView.pivotY = 0f

        animator = ValueAnimator().apply {
            setObjectValues(0f, 1f)
            duration = 250L // ms
            interpolator = DecelerateInterpolator()
            setEvaluator(TypeEvaluator<Any> { fraction, _, _ ->
                applyTransform(
                    PointF(
                        lerp(fraction, p0.x, p1.x),
                        lerp(fraction, p0.y, p1.y),
                    ),
                    lerp(fraction, w0, w1),
                )
            })
            // Only the closing call passes onEnd; the opening animation passes null and gets no
            // listener.
            onEnd?.also {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        it()
                    }
                })
            }
            start()
        }
    }

    /**
     * The height follows the width through aspectRatio, so a width of 1080 at 1.333 rounds to a
     * height of 810. Reassigning layoutParams requests a new layout.
     */
    private fun applyTransform(
        p: PointF,
        width: Float,
    ) {
        binding.imageView.apply {

            val lp = layoutParams

            lp.width = width.roundToInt()
            lp.height = (width / aspectRatio).roundToInt()

            layoutParams = lp

            x = p.x
            y = p.y
        }
    }

    override fun finish() {
        // The first call fades everything out and animates back to p0 at startWidth; onEnd then
        // sets closing and calls finish again, which takes the else branch. Without a start
        // position, the activity closes at once. Further calls before the end restart the
        // animation from the current position.
        if (!closing && hasStartPosition) {

            binding.imageBackgroundOverlay.setAlphaAnimated(0f, true)
            binding.imageButtonBack.setAlphaAnimated(0f, true)
            binding.imageView.setAlphaAnimated(0f, true)

            val position = binding.imageView.getPosition()
            val target = p0
            // Taking the current width lets a close made during the opening animation start from
            // the view's present size.
            val w0 = binding.imageView.width.toFloat()
            val w1 = startWidth

            animateTo(
                position,
                target,
                w0,
                w1,
                onEnd = {
                    closing = true
                    finish()
                },
            )

        } else {
            super.finish()
            // The system exit transition is turned off because the view animation has already
            // played.
            overridePendingTransition(0, 0)
        }
    }

    companion object {

        /**
         * The source's on-screen position, size and a scaled-down copy of its bitmap travel as
         * extras, so the new screen can begin drawing exactly over the source view.
         */
        fun start(
            source: ImageView,
            uri: Uri?,
            file: File?,
        ) {

            val context = source.context

            val intent = Intent(context, SupportImageActivity::class.java)
            val p0 = source.getLocationOnScreenPoint()
            val size0 = source.getSize()

            // Create a temp bitmap to show until the image loads.
            val bmp = source.imageViewToBitmap()
                ?.let {
                    // The copy is a quarter of each dimension, so an 800x600 view gives a 200x150
                    // bitmap, which keeps the Intent extra small.
                    Bitmap.createScaledBitmap(
                        it,
                        source.width / 4,
                        source.height / 4,
                        false
                    )
                }

            intent.also {

                it.putExtra("arg_image-uri", uri)
                it.putExtra("arg_image-file", file)

                it.putExtra("arg_image-p0", p0)
                it.putExtra("arg_image-s0", size0)
                it.putExtra("arg_temp-bitmap", bmp)

                // The enter transition is turned off only when the context is an Activity; any
                // other context keeps the default transition.
                context.run {
                    startActivity(intent)
                    (this as? Activity)?.overridePendingTransition(0, 0)
                }

            }

        }

    }

}
