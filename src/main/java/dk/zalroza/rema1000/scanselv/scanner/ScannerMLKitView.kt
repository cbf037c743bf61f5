/*
 * Shows a CameraX preview and passes every analysis frame to ML Kit barcode scanning, publishing
 * accepted barcode strings on an Rx stream. bindLifecycle registers an observer: onResume binds
 * the camera and onPause unbinds it. Binding is asynchronous and tracked by the
 * UNBOUND/BINDING/BOUND state, so an unbind that happens during a bind cancels it. The analyzer
 * keeps only detections inside a band at the image centre that are large enough. It reports a
 * frame only when exactly one barcode survives. That code must then be read three times in a row
 * and pass a two-second repeat window before the phone vibrates and the code is emitted on the
 * main thread. setBarcodeScannerOptions must be called before the first bind, and
 * vibrationProvider must be set before the first barcode is accepted.
 */
package dk.zalroza.rema1000.scanselv.scanner

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import dk.zalroza.rema1000.databinding.ScannerMlKitViewBinding
import dk.zalroza.rema1000.extension.VisibilityAnimation
import extensions.onlyIf
import extensions.setVisible
import imaging.ImageUtils
import io.reactivex.subjects.PublishSubject
import logging.Logger
import vibration.VibrationProvider
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@SuppressLint("UnsafeOptInUsageError")
class ScannerMLKitView : InjectableFrameLayout {
    companion object {}
    /**
     * Must be assigned before the first accepted barcode; recordBarcode calls it without a check
     * and would throw UninitializedPropertyAccessException.
     */
    lateinit var vibrationProvider: VibrationProvider
    private val binding = ScannerMlKitViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * True while a lifecycle observer is registered. It makes repeated bindLifecycle calls no-ops
     * and is cleared when the owner is destroyed.
     */
    private var attached: Boolean = false

    enum class State {
        UNBOUND,         // Not initialized or explicitly turned off
        BINDING,         // In the process of binding (async)
        BOUND            // Actively scanning
    }

    /**
     * Written by bindCamera's main-executor listener and by unbindCamera; the listener rereads it
     * to detect a bind that was cancelled while the camera provider was loading.
     */
    @Volatile
    private var state: State = State.UNBOUND
    private var lifecycleOwner: LifecycleOwner? = null
    private var barcodeScannerOptions: BarcodeScannerOptions? = null
    /**
     * A single thread means frames are analysed one at a time. It is shut down when the owner is
     * destroyed and replaced on the next bindLifecycle.
     */
    private var analysisExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private var barcodeAnalyzer: BarcodeAnalyzer? = null
    /**
     * Time of the last accepted read per barcode, used for the two-second repeat window; entries
     * are only added or overwritten.
     */
    private val barcodeTimestamps = mutableMapOf<String, Long>()

    // Reactive interface for observing scanned barcodes
    private val barcodeSubject = PublishSubject.create<String>()
    /**
     * hide() hands out an Observable that callers can subscribe to but cannot push values into.
     */
    fun getBarcodeStream() = barcodeSubject.hide()
    internal fun getBinding() = binding
    /**
     * Also the use case isCameraBound checks, so it decides whether the camera counts as bound.
     */
    private val previewUseCase: Preview by lazy {
        Preview.Builder().build().also {
            it.setSurfaceProvider(binding.previewView.surfaceProvider)
        }
    }
    /**
     * The analyzer is attached on first access, using the barcodeScannerOptions set at that
     * moment, and again when a new owner is bound after a destroy. setBarcodeScannerOptions must
     * therefore run before the first bind. If the options
     * are null, the error is logged and no analyzer is ever attached.
     */
    private val imageAnalysisUseCase: ImageAnalysis by lazy {
        ImageAnalysis.Builder().build().also { setupAnalyzer(it) }
    }
    private var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Together with scanCount, tracks how many consecutive frames reported the same barcode.
     */
    private var lastBarcode: String? = null
    private var scanCount = 0

    // Enables or disables scanning; binds or unbinds the camera when the value changes
    var scannerEnabled: Boolean = true
        set(value) {
            // Only a real change acts. Enabling while the owner is not resumed falls into
            // unbindCamera, which only resets state; the camera then binds on the next onResume.
            if (value != field) {
                field = value
                if (value && isLifecycleResumed()) {
                    bindCamera()
                } else {
                    unbindCamera()
                }
            }
        }


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The disabled overlay is shown at once, without a fade, so the view looks inactive until
        // a successful bind hides it.
        setOverlayVisible(true, false)
        binding.debugImageView.visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchToFocus(
        camera: Camera,
    ) {
        // ACTION_DOWN returns true so that ACTION_UP reaches this listener. On ACTION_UP the touch
        // is mapped to a metering point and the bound camera focuses and meters there.
        binding.previewView.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    val factory = binding.previewView.meteringPointFactory
                    val point =
                        factory.createPoint(motionEvent.x, motionEvent.y)
                    val action =
                        FocusMeteringAction.Builder(point).build()
                    camera.cameraControl.startFocusAndMetering(action)
                    true
                }

                MotionEvent.ACTION_DOWN -> true
                else -> false
            }
        }
    }

    fun setBarcodeScannerOptions(barcodeScannerOptions: BarcodeScannerOptions) {
        this.barcodeScannerOptions = barcodeScannerOptions
    }

    /**
     * CameraX linear zoom takes 0 to 1. Before a camera is bound the call does nothing.
     */
    fun setZoom(value: Float) {
        camera?.cameraControl?.setLinearZoom(value)
    }

    fun bindLifecycle(
        lifecycleOwner: LifecycleOwner,
    ) {
        // A second call is ignored while an observer is registered, even if it passes a different
        // owner.
        if (attached) return
        attached = true
        this.lifecycleOwner = lifecycleOwner
        // After onDestroy the executor is shut down and the ML Kit client is closed. A fresh
        // executor is created here, and a new analyzer is attached only if one existed before, so
        // the lazy use case is not forced into existence early.
        if (analysisExecutor.isShutdown) {
            analysisExecutor = Executors.newSingleThreadExecutor()
            if (barcodeAnalyzer != null) setupAnalyzer(imageAnalysisUseCase)
        }
        // onDestroy does not touch the camera binding. CameraX releases use cases bound to a
        // destroyed lifecycle owner.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                resumeCamera()
            }

            override fun onPause(owner: LifecycleOwner) {
                pauseCamera()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                attached = false
                analysisExecutor.shutdown()
                barcodeAnalyzer?.close()
            }
        })

    }

    /**
     * Returns with only a log if no options are set. Otherwise it first brings the binding in line
     * with scannerEnabled and the lifecycle state, then attaches a new BarcodeAnalyzer or clears
     * the analyzer.
     */
    internal fun setupAnalyzer(
        imageAnalysisUseCase: ImageAnalysis
    ) {
        val barcodeScannerOptions = barcodeScannerOptions ?: run {
            Logger.error("barcodeScannerOptions == null")
            return
        }

        // When this runs from the lazy initializer inside a pending bind, state is BINDING, so
        // bindCamera stops at its guard and no second bind starts.
        if (scannerEnabled && isLifecycleResumed()) {
            bindCamera()
        } else {
            unbindCamera()
        }

        if (scannerEnabled) {
            imageAnalysisUseCase.setAnalyzer(
                analysisExecutor,
                BarcodeAnalyzer(
                    barcodeScannerOptions = barcodeScannerOptions,
                    barcodeListener = object : BarcodeListener {
                        // Analysis runs on the executor thread, so the debug bitmap is posted to
                        // the main thread before it touches the ImageView.
                        override fun onPreviewBitmap(bitmap: Bitmap) {
                            mainHandler.post {
                                binding.debugImageView.setImageBitmap(bitmap)
                            }
                        }

                        override fun getPreviewSize(): Size {
                            return previewViewSize
                        }

                        // Always false, so analyze skips building the debug bitmap.
                        override fun shouldCreatePreview(): Boolean {
                            return false
                        }

                        override fun onBarcodeFound(data: String) {
                            handleScannedBarcode(data)
                        }
                    }
                ).also { barcodeAnalyzer = it }
            )
        } else {
            imageAnalysisUseCase.clearAnalyzer()
        }
    }

    /**
     * Read on each detection; it is 0x0 until the preview view has been laid out.
     */
    internal val previewViewSize: Size
        get() {
            val height = binding.previewView.height
            val width = binding.previewView.width
            return Size(width, height)
        }

    /**
     * Pauses the camera by unbinding it.
     */
    fun pauseCamera() {
        unbindCamera()
    }

    /**
     * Binds the camera if the scanner is enabled, otherwise unbinds it.
     */
    fun resumeCamera() {
        if (scannerEnabled) {
            bindCamera()
        } else {
            unbindCamera()
        }
    }

    /**
     * The guard lets only one bind run at a time. The listener runs on the main executor once the
     * provider is ready. It gives up if state has left BINDING, and it clears all existing
     * bindings before binding preview and analysis to the back camera. On an exception, state
     * returns to UNBOUND so a later call can retry.
     */
    private fun bindCamera() {
        Logger.debug("Binding (current state: $state)...")
        // Guard: don't bind if already bound or binding
        if (isCameraBound() || state != State.UNBOUND) {
            Logger.debug("Already bound or binding")
            return
        }

        state = State.BINDING

        val context = context
        val cameraProviderFuture =
            ProcessCameraProvider.getInstance(context)

        cameraProviderFuture.addListener({
            // unbindCamera sets UNBOUND while the provider future is pending; this check keeps
            // that cancelled bind from starting the camera anyway.
            if (state != State.BINDING) {
                Logger.debug("Bind aborted")
                return@addListener
            }
            cameraProvider = cameraProviderFuture.get()
            try {
                cameraProvider!!.unbindAll()
                val lifecycleOwner = lifecycleOwner
                if (lifecycleOwner == null) {
                    Logger.error("lifecycleOwner == null")
                    return@addListener
                }

                val useCaseGroup = UseCaseGroup.Builder()
                    .addUseCase(previewUseCase)
                    .addUseCase(imageAnalysisUseCase)
                    .build()

                val boundCamera = cameraProvider!!.bindToLifecycle(
                    lifecycleOwner,
                    CameraSelector.DEFAULT_BACK_CAMERA,
                    useCaseGroup
                )

                camera = boundCamera
                // The overlay fades out only after the camera has bound successfully, and
                // touch-to-focus is wired to that specific camera instance.
                setOverlayVisible(false)
                setupTouchToFocus(boundCamera)
            } catch (e: Exception) {
                Logger.error(e, "Binding failed!")
                state = State.UNBOUND
                return@addListener
            }

            Logger.debug("Scanner bound")
            state = State.BOUND
        }, ContextCompat.getMainExecutor(context))
    }

    private fun unbindCamera() {
        // Acts only when the preview use case is bound; otherwise it only resets state, which
        // cancels a pending bind.
        if (!isCameraBound()) {
            state = State.UNBOUND
            return
        }
        state = State.UNBOUND
        Logger.debug("Unbinding...")
        // The overlay is shown before unbinding so the frozen preview is covered.
        setOverlayVisible(true)
        cameraProvider?.unbindAll()
    }

    private fun isCameraBound(): Boolean {
        // Returns false while no provider has been obtained yet, so unbindCamera then only resets
        // state.
        return cameraProvider?.isBound(previewUseCase) ?: return false
    }

    private fun isLifecycleResumed(): Boolean {
        val lifecycleOwner = lifecycleOwner ?: return false
        return lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    // A barcode is accepted once it has been read 3 times in a row
    private fun handleScannedBarcode(data: String) {
        // Example: reads A, A, B, B, B. The first B resets the count to 1, and the third B reaches
        // 3 and is processed. Processing always resets the count, so a code held in view needs
        // three more reads before it counts again.
        Logger.debug("Scanned: $data")
        if (lastBarcode != data) {
            lastBarcode = data
            scanCount = 1
        } else {
            scanCount++
        }
        if (scanCount >= 3) {
            processBarcode(data)
        }
    }

    /**
     * A code seen for the first time is recorded at once. A repeat is recorded only if more than
     * 2000 ms have passed since its last recorded time; otherwise it is dropped and only the
     * counter resets. Example: recorded at 10000, reread at 11500 gives 1500 and is dropped, while
     * a reread at 12100 gives 2100 and is recorded. Dropped reads do not move the timestamp.
     */
    private fun processBarcode(barcode: String) {
        val lastDetected = barcodeTimestamps[barcode]
        if (lastDetected == null) {
            recordBarcode(barcode, System.currentTimeMillis())
            return
        }

        val currentTime = System.currentTimeMillis()
        // Check if more than 2,000 milliseconds (2 seconds) have passed since the last detection
        if (currentTime - lastDetected > 2000) {
            recordBarcode(barcode, currentTime)
            return
        }

        // Reset scan count after processing
        lastBarcode = null
        scanCount = 0
    }

    /**
     * Vibrates on the calling thread but posts the emission to the main thread, so subscribers
     * always receive barcodes on the main thread.
     */
    private fun recordBarcode(barcode: String, currentTime: Long) {
        // Update the timestamp for the barcode
        barcodeTimestamps[barcode] = currentTime
        // Reset scan count after processing
        lastBarcode = null
        scanCount = 0

        vibrationProvider.vibrate()
        mainHandler.post {
            emitBarcode(barcode)
        }
    }

    private fun emitBarcode(barcode: String) {
        barcodeSubject.onNext(barcode)
    }

    /**
     * Connects BarcodeAnalyzer, which runs on the analysis executor, to the enclosing view's state
     * and callbacks.
     */
    private interface BarcodeListener {
        fun onPreviewBitmap(bitmap: Bitmap)
        fun getPreviewSize(): Size
        fun shouldCreatePreview(): Boolean
        fun onBarcodeFound(data: String)
    }

    /**
     * Owns one ML Kit client built from the given options. close releases it, after which this
     * analyzer cannot process further frames.
     */
    private class BarcodeAnalyzer(
        barcodeScannerOptions: BarcodeScannerOptions,
        private val barcodeListener: BarcodeListener
    ) : ImageAnalysis.Analyzer {
        private val barcodeScanner =
            BarcodeScanning.getClient(barcodeScannerOptions)

        fun close() {
            barcodeScanner.close()
        }


        /**
         * The ImageProxy is closed only when the ML Kit task completes, so CameraX does not hand
         * over another frame until this one has been processed.
         */
        override fun analyze(imageProxy: ImageProxy) {
            val mediaImage = imageProxy.image ?: return
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees

            val inputImage = InputImage.fromMediaImage(mediaImage, rotationDegrees)
            val inputHeight = inputImage.height
            val inputWidth = inputImage.width

            if (barcodeListener.shouldCreatePreview()) {
                // This branch converts the YUV frame into ARGB pixels, copies them into a bitmap
                // and rotates it upright by the frame's rotation for the debug preview.
                val yuvBytes = ImageUtils.convertImageToBitmap(
                    mediaImage, IntArray(inputWidth * inputHeight), null
                )

                val bitmap = Bitmap.createBitmap(
                    inputWidth, inputHeight,
                    Bitmap.Config.ARGB_8888
                )

                bitmap.setPixels(
                    yuvBytes,
                    0,
                    inputWidth,
                    0,
                    0,
                    inputWidth,
                    inputHeight
                )

                val matrix = Matrix()
                matrix.postRotate(imageProxy.imageInfo.rotationDegrees.toFloat())
                val rotatedBitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    inputWidth,
                    inputHeight,
                    matrix,
                    true
                )

                barcodeListener.onPreviewBitmap(rotatedBitmap)
            }

            barcodeScanner.process(inputImage)
                .addOnSuccessListener { it ->
                    val filteredBarcodes = mutableListOf<Barcode>()
                    it.forEachIndexed { _, barcode ->
                        // Only barcodes inside the confined area and large enough are accepted

                        val previewSize = barcodeListener.getPreviewSize()
                        // Traces the arithmetic: with inputWidth 640, inputHeight 480, rotation 90
                        // and a 1080x1200 preview, previewWidth 1080, previewHeight 1200, scale
                        // 480/1080 ≈ 0.444, and band height ≈ 533. The band is centred on 640/2,
                        // so confinedRect is (0, 53, 480, 586).
                        val previewWidth =
                            if (rotationDegrees == 0 || rotationDegrees == 180) previewSize.height else previewSize.width
                        val previewHeight =
                            if (rotationDegrees == 0 || rotationDegrees == 180) previewSize.width else previewSize.height
                        val coordinateScaleX =
                            inputHeight.toFloat() / previewWidth
                        val barcodeSize = previewHeight * coordinateScaleX

                        val confinedSquare = barcodeSize

                        val confinedRect = Rect().apply {
                            left = 0
                            top = (inputWidth / 2 - confinedSquare / 2).toInt()
                            right = inputHeight
                            bottom = (inputWidth / 2 + confinedSquare / 2).toInt()
                        }

                        val boundingBox = barcode.boundingBox

                        if (boundingBox != null) {
                            // Check if the bounding box intersects the confined area
                            if (boundingBox.intersects(
                                    confinedRect.left, confinedRect.top,
                                    confinedRect.right, confinedRect.bottom
                                )
                            ) {
                                // With the example rect, width 480, so the barcode's longest side
                                // must exceed 0.25 × 480 = 120 pixels to be kept.
                                val maxSideLength = confinedRect.width()
                                val barcodeLongestSide = boundingBox.let {
                                    maxOf(
                                        it.width(),
                                        it.height()
                                    )
                                }

                                var barcodeLongestSideScalePercentageOfPreview = 0f
                                // A zero-size box keeps a ratio of 0. It then fails the size test
                                // without logging, because the else branch logs only non-zero
                                // ratios.
                                if (barcodeLongestSide != 0) {
                                    barcodeLongestSideScalePercentageOfPreview =
                                        barcodeLongestSide.toFloat() / maxSideLength
                                }

                                val minBarcodePercentage = 0.25f

                                // Barcodes that are too small relative to the confined area are ignored
                                if (barcodeLongestSideScalePercentageOfPreview > minBarcodePercentage) {
                                    Logger.debug("barcodeSizePercentageOfPreviewWidth: $barcodeLongestSideScalePercentageOfPreview")
                                    filteredBarcodes.add(barcode)
                                } else if (barcodeLongestSideScalePercentageOfPreview != 0f) {
                                    Logger.debug("Barcode is too far away: $barcodeLongestSideScalePercentageOfPreview")
                                }
                            }
                        }
                    }
                    // Only a frame with exactly one barcode in the band is reported, and a null
                    // rawValue is passed as an empty string. With two or more barcodes nothing is
                    // reported, so nearby codes in the band block each other.
                    if (filteredBarcodes.size == 1) {
                        barcodeListener.onBarcodeFound(filteredBarcodes[0].rawValue ?: "")
                    } else if (filteredBarcodes.size >= 2) {
                        Logger.debug(
                            filteredBarcodes.size.toString() + " barcodes found in the camera image - Only 1 is allowed - total count (outside frame included): " + it.size
                        )
                    }
                }
                .addOnFailureListener { e ->
                    Logger.error(e)
                }.addOnCompleteListener {
                    // The complete listener runs after both success and failure, so the frame is
                    // released in either case.
                    imageProxy.close()
                }
        }
    }

    /**
     * Fades the disabled overlay in or out, or switches it instantly when animation is false.
     */
    private fun setOverlayVisible(
        visible: Boolean,
        animation: Boolean = true
    ) {
        binding.disabledOverlay.setVisible(
            visible,
            VisibilityAnimation.FADE.onlyIf(animation)
        )
    }
}
