package scanner;

import io.reactivex.Observable;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Drives a scanner view through the screen's lifecycle and reports what it decodes. After each
 * result the view stops decoding until resumeScanning is called.
 */
public interface Scanner {
    Observable getResults();

    void resumeScanning();

    void setScannerView(ZXingScannerView scannerView);

    void onPause();

    void onResume();

    // The same calls under the names ScannerScreen uses.

    default void attach(ScanSession session) {
        setScannerView((ZXingScannerView) session);
    }

    default Observable results() {
        return getResults();
    }

    default void release() {
        resumeScanning();
    }
}
