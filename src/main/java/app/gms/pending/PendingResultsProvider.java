package app.gms.pending;

public interface PendingResultsProvider {
  /**
   * BarcodeScanner inherits this method together with Closeable.
   */
  h0.c_2[] getResults();
}
