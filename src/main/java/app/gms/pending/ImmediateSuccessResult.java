/*
 * Pending result preloaded with a successful Result; createFailedResult hands back that same
 * stored result, whatever status it is given.
 */
package app.gms.pending;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

final class ImmediateSuccessResult extends BasePendingResult {

  private final Result result;

  public ImmediateSuccessResult(com.google.android.gms.common.api.GoogleApiClient client, Result result) {
    super(client);
    this.result = result;
  }

  @Override
  protected final Result createFailedResult(Status status) {
    return result;
  }
}
