/*
 * Checks which typed error a failed backend call becomes and what message it carries. A JUnit rule
 * supplies a local backend, and the tested factories and repositories are built from its API
 * clients, transformers, config and session. Each test forces one call to fail in a different way:
 * through the server's reply, a changed token, a hand-made HTTP response or a stopped server. It
 * then checks the error's class and message.
 */
package app.calls;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.Backend;
import app.bratetix.MitIdLoginFactory;
import app.bratetix.NewsletterManagerFactory;
import app.repository.OrdersRepository;
import dk.zalroza.rema1000.service.error.ApiErrorFactory;
import dk.zalroza.rema1000.service.error.ApiV1Error;
import dk.zalroza.rema1000.service.error.ApiV3Error;
import dk.zalroza.rema1000.service.error.VigoNetworkError;
import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.HttpException;
import retrofit2.Response;

/** What a failed call turns into: the error the screens show and branch on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorHandlingTransformersTest {
  @Rule public final Backend backend = new Backend("test-token-customer");

  /**
   * Blocks on the Single and returns what it throws, and a call that succeeds fails the test.
   * blockingGet rethrows unchecked errors as they are but wraps checked ones in a
   * RuntimeException, so the instanceof checks below only see the app's own error class when that
   * error is unchecked.
   */
  private static Throwable error(Single<?> call) {
    try {
      call.blockingGet();
    } catch (RuntimeException e) {
      return e;
    }
    throw new AssertionError("no error");
  }

  @Test
  public void v3ErrorShowsTheServersReason() {
    Throwable e = error(NewsletterManagerFactory.create(backend.storeApi, backend.api, backend.transformers, backend.session).subscribeTo(1));
    assertTrue(e instanceof ApiV3Error);
    assertTrue(e.getMessage(), e.getMessage().startsWith("The newsletter is already subscribed."));
  }

  @Test
  public void v1ErrorWithoutCodeShowsTheStatus() {
    // The token is changed on the rule before the call is built, so the repository's request is
    // sent with it, and the error is expected to end with the bare HTTP status.
    backend.token = "expired";
    Throwable e = error(new OrdersRepository(backend.api, backend.transformers).get());
    assertTrue(e instanceof ApiV1Error);
    assertTrue(e.getMessage(), e.getMessage().endsWith(": 401"));
  }

  /** A gateway's HTML page instead of an error body: the generic text with the status, for both API versions. */
  @Test
  public void gatewayPageShowsTheStatus() {
    // Both error factories get the same input, so each pass checks that a non-JSON body falls back
    // to a message ending in ": 502" instead of failing to parse.
    for (ApiErrorFactory factory : new ApiErrorFactory[] {new ApiV1Error.Factory(backend.config, backend.strings), new ApiV3Error.Factory(backend.config, backend.strings)}) {
      HttpException gateway = new HttpException(Response.error(502, ResponseBody.create(MediaType.get("text/html"), "<html><body>Bad Gateway</body></html>")));
      String message = factory.createError(new ApiErrorFactory.Input(gateway, false, null)).getMessage();
      assertTrue(message, message.endsWith(": 502"));
    }
  }

  @Test
  public void identityErrorKeepsItsType() {
    // A different token makes the identity login's start fail. The check requires both the v3
    // class and the server's error type, ALREADY_VERIFIED_IDENTITY, to survive the transformers.
    backend.token = "test-token-other";
    Throwable e = error(MitIdLoginFactory.create(backend.config, backend.api, backend.transformers).startLogin());
    assertTrue(e instanceof ApiV3Error && ((ApiV3Error) e).isErrorType(ApiV3Error.ALREADY_VERIFIED_IDENTITY));
  }

  @Test
  public void unreachableServerIsANetworkError() {
    // With the server stopped no HTTP response exists at all, so the failure is expected as a
    // network error rather than either API error class.
    backend.server.stop();
    Throwable e = error(new OrdersRepository(backend.api, backend.transformers).get());
    assertTrue(e instanceof VigoNetworkError);
  }
}
