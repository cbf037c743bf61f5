/*
 * Supplies, on each invoke, a new CameraX preview use case that draws into the scanner view's
 * preview surface at the size previewSizeOf gives.
 */
package dk.zalroza.rema1000.scanselv.scanner

import androidx.camera.core.Preview

internal class PreviewFactory(private val scannerView: ScannerMLKitView) : () -> Preview {

    override fun invoke() = Preview.Builder()
            .setTargetResolution(previewSizeOf(scannerView))
            .build()
            .apply { setSurfaceProvider(scannerView.getBinding().previewView.surfaceProvider) }

}
