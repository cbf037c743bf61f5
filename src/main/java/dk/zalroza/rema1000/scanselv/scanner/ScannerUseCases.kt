package dk.zalroza.rema1000.scanselv.scanner

import android.util.Size
import androidx.camera.core.ImageAnalysis

/**
 * The preview view's current size (0 x 0 before layout), the target resolution of both use cases.
 */
internal fun previewSizeOf(scannerView: ScannerMLKitView): Size = scannerView.previewViewSize

internal fun attachAnalyzer(scannerView: ScannerMLKitView, imageAnalysis: ImageAnalysis) {
    scannerView.setupAnalyzer(imageAnalysis)
}
