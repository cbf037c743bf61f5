/*
 * Supplies, on each invoke, a new CameraX image analysis use case tied to the given scanner view.
 */
package dk.zalroza.rema1000.scanselv.scanner

import androidx.camera.core.ImageAnalysis

internal class ImageAnalysisFactory(private val scannerView: ScannerMLKitView) : () -> ImageAnalysis {

    /**
     * Keeping only the latest frame means slow analysis drops frames instead of queueing them.
     */
    override fun invoke() = ImageAnalysis.Builder()
		.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
		.setTargetResolution(previewSizeOf(scannerView))
		.build().apply {
			attachAnalyzer(scannerView, this)
		}

}
