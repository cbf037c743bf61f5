/*
 * Read-only scan outcome: decoded text plus a QR-or-other-barcode classification.
 */
package dk.zalroza.rema1000.view.scanner;

public interface ScannerResult {
    String getText();
    Format getFormat();
    enum Format {
        BARCODE, QR,
    }
}
