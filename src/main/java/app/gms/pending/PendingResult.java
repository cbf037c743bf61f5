/*
 * Abstract result holder whose callers register a Status callback or block in await up to a
 * timeout.
 */
package app.gms.pending;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult {

  public abstract void setResultCallback(PendingResult.ResultCallback callback);

  public abstract Result await(long time, TimeUnit unit);

  public interface ResultCallback {
    void onResult(Status status);
  }
}
