/*
 * Narrows the gms Result interface, redeclaring getStatus to return Status.
 */
package app.gms.pending;

import com.google.android.gms.common.api.Status;

public interface Result extends com.google.android.gms.common.api.Result {
  Status getStatus();
}
