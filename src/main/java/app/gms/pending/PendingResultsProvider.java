/*
 * Single-method contract for supplying an array of gms Feature objects.
 */
package app.gms.pending;

public interface PendingResultsProvider {
  com.google.android.gms.common.Feature[] getResults();
}
