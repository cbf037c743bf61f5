/*
 * Factory methods that return pending results already completed with a given outcome.
 */
package app.gms.pending;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import com.google.android.gms.common.api.internal.StatusPendingResult;

import com.google.android.gms.common.internal.Preconditions;

public abstract class PendingResults {

  /**
   * Requires a non-null result whose status is successful, otherwise Preconditions throws;
   * setResult completes the pending result before it is returned, so callbacks and await see it at
   * once.
   */
  public static com.google.android.gms.common.api.PendingResult immediateSuccess(Result result, com.google.android.gms.common.api.GoogleApiClient client) {
    Preconditions.checkNotNull(result, "Result must not be null");
    Preconditions.checkArgument(result.getStatus().isSuccess(), "Status code must be SUCCESS");
    BasePendingResult pendingResult = new ImmediateSuccessResult(client, result);
    pendingResult.setResult(result);
    return pendingResult;
  }

  /**
   * Wraps a non-null failure status in a StatusPendingResult, completed with that status.
   */
  public static com.google.android.gms.common.api.PendingResult immediateFailure(Status status, com.google.android.gms.common.api.GoogleApiClient client) {
    Preconditions.checkNotNull(status, "Result must not be null");
    BasePendingResult pendingResult = new StatusPendingResult(client);
    pendingResult.setResult(status);
    return pendingResult;
  }
}
