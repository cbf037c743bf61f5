/*
 * Static entry point that rejects a null options argument, then asks the MlKitContext singleton's
 * registered BarcodeScannerFactory to create a scanner.
 */
package app.barcode;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import com.google.android.gms.common.internal.Preconditions;


public abstract class BarcodeScanning {
  public static BarcodeScanner getClient(BarcodeScannerOptions options) {
    Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");
    return MlKitContext.getInstance().get(BarcodeScannerFactory.class).create(options);
  }
}
