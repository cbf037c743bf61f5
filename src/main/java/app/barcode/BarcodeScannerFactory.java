package app.barcode;

/**
 * Registered with the ML Kit context; builds a scanner for the given options.
 */
public interface BarcodeScannerFactory {
  BarcodeScanner create(BarcodeScannerOptions options);
}
