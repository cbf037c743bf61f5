package dk.zalroza.rema1000.view.scanner;

import B6.v_2;

import V7.c_2;

import android.content.pm.PackageManager;

import logging.Logger;

import scanner.Scanner;

/**
 * Connects the scanner view's lifecycle to a stream of ScannerResult. The view is optional, and
 * every view call is skipped while it is null.
 */
public class ScannerPresenter implements Scanner, c_2.b_2 {
    private final io.reactivex.subjects.b_2<ScannerResult> resultSubject = io.reactivex.subjects.b_2.G0();
    private final boolean autoFocus;

    private c_2 scannerView;

    public ScannerPresenter(PackageManager pm) {
        // Autofocus support is read once, at construction.
        autoFocus = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }

    @Override
    public v_2 getResults() {
        return resultSubject;
    }

    private void resumePreview() {
        if (scannerView != null) {
            scannerView.m(this);
        }
    }

    /**
     * Posted rather than called directly, so it runs on the view's thread after the current
     * callback returns.
     */
    @Override
    public void resumeScanning() {
        if (scannerView != null) {
            scannerView.post(this::resumePreview);
        }
    }

    @Override
    public void setScannerView(c_2 scannerView) {
        this.scannerView = scannerView;
    }

    /**
     * A format whose b() equals that of V7.a_2.q is reported as QR; every other format is reported
     * as BARCODE.
     */
    @Override
    public void d(V7.b_2 rawResult) {
        String text = rawResult.b();
        V7.a_2 barcodeFormat = rawResult.a();

        Logger.d("Scanner result: %s, format: %s", text, barcodeFormat.c());

        ScannerResult.Format format = barcodeFormat.b() == V7.a_2.q.b() ?
                ScannerResult.Format.QR : ScannerResult.Format.BARCODE;

        resultSubject.i(new ScanResult(format, text));
    }

    @Override
    public void onPause() {
        if (scannerView != null) {
            scannerView.j();
            scannerView.i();
        }
    }

    /**
     * Registers this presenter as the result handler again on every resume. Autofocus is forced
     * only on devices that report FEATURE_CAMERA_AUTOFOCUS.
     */
    @Override
    public void onResume() {
        if (scannerView != null) {
            scannerView.setResultHandler(this);
            scannerView.g();
            // force enabling auto-focus
            if (autoFocus) scannerView.setAutoFocus(true);
        }
    }

    /**
     * Immutable pair of format and text.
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
