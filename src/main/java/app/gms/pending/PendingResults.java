package app.gms.pending;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import j0.l_2;

import app.client.s_2;

public abstract class PendingResults {

  public static PendingResult immediateSuccess(Result result, com.google.android.gms.common.api.c_2 client) {
    s_2.m(result, "Result must not be null");
    s_2.b(!result.getStatus().l(), "Status code must not be SUCCESS");
    BasePendingResult pendingResult = new ImmediateSuccessResult(client, result);
    // The result is set before returning, so the caller receives an already completed result.
    pendingResult.f(result);
    return pendingResult;
  }

  /**
   * Completes with only the failure status. No Result object is involved, and the status must not
   * be null.
   */
  public static PendingResult immediateFailure(Status status, com.google.android.gms.common.api.c_2 client) {
    s_2.m(status, "Result must not be null");
    BasePendingResult pendingResult = new l_2(client);
    pendingResult.f(status);
    return pendingResult;
  }
}
