/*
 * Connects a ZXingScannerView to the app's Scanner interface. Decoded results arrive in
 * handleResult, are wrapped as ScannerResult values and are pushed onto a PublishSubject returned
 * by getResults, so only subscribers present at emission time receive them. setScannerView has to
 * come first, because onResume, onPause and resumeScanning do nothing while no view is set.
 * onResume registers this presenter as the result handler and starts the camera, onPause stops
 * preview and camera, and resumeScanning re-arms the preview after a result.
 */
package dk.zalroza.rema1000.view.scanner;

import io.reactivex.Observable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import android.content.pm.PackageManager;

import logging.Logger;

import scanner.Scanner;
import io.reactivex.subjects.PublishSubject;

public class ScannerPresenter implements Scanner, ZXingScannerView.ResultHandler {
    private final PublishSubject<ScannerResult> resultSubject = PublishSubject.create();
    private final boolean autoFocus;

    private ZXingScannerView scannerView;

    public ScannerPresenter(PackageManager pm) {
        // Autofocus support is read once here and reused on every onResume.
        autoFocus = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }

    @Override
    public Observable getResults() {
        return resultSubject;
    }

    /**
     * Runs later from the posted runnable and reads the field again at that time, so it repeats
     * the null check.
     */
    private void resumePreview() {
        if (scannerView != null) {
            scannerView.resumeCameraPreview(this);
        }
    }

    @Override
    public void resumeScanning() {
        if (scannerView != null) {
            // The resume is posted to the view's message queue rather than run inside the caller.
            scannerView.post(this::resumePreview);
        }
    }

    @Override
    public void setScannerView(ZXingScannerView scannerView) {
        this.scannerView = scannerView;
    }

    /**
     * A format whose ordinal equals that of QR_CODE is reported as QR; every other format is reported
     * as BARCODE.
     */
    @Override
    public void handleResult(Result rawResult) {
        String text = rawResult.getText();
        BarcodeFormat barcodeFormat = rawResult.getBarcodeFormat();

        Logger.d("Scanner result: %s, format: %s", text, barcodeFormat.name());

        // Ordinals are compared; the Logger call above already called name() on the format, so a
        // null format fails there first.
        ScannerResult.Format format = barcodeFormat.ordinal() == BarcodeFormat.QR_CODE.ordinal() ?
                ScannerResult.Format.QR : ScannerResult.Format.BARCODE;

        // A new immutable ScanResult per decode; with no subscriber the value is dropped.
        resultSubject.onNext(new ScanResult(format, text));
    }

    @Override
    public void onPause() {
        if (scannerView != null) {
            // The preview is stopped before the camera that feeds it is released.
            scannerView.stopCameraPreview();
            scannerView.stopCamera();
        }
    }

    @Override
    public void onResume() {
        if (scannerView != null) {
            // The handler is registered before the camera starts, so the first decode already
            // reaches handleResult.
            scannerView.setResultHandler(this);
            scannerView.startCamera();
            // force enabling auto-focus
            if (autoFocus) scannerView.setAutoFocus(true);
        }
    }

    /**
     * Immutable value holding the classified format and the decoded text; its constructor takes
     * format first.
     */
    private static class ScanResult implements ScannerResult {
        private final String text;
        private final Format format;
        private ScanResult(Format format, String text) {
            this.format = format;
            this.text = text;
        }
        @Override public String getText() { return text; }
        @Override public Format getFormat() { return format; }
    }
}
