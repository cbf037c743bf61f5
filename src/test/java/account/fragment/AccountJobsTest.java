/*
 * Robolectric end-to-end tests run against AppStart's test server. Each test starts the app
 * through the rule and drives real views. It then waits with AppStart.await until the server's
 * tables or the preferences show the expected change. The tests cover the web sign-in redirect,
 * the authorize path, account deletion, and MessagingService handling a received message and a new
 * token.
 */
package account.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import app.coupon.OrderListFragment;
import app.push.PushMessage;
import com.google.firebase.messaging.RemoteMessage;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.activity.MainActivity;
import dk.zalroza.rema1000.service.push.MessagingService;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in from the more tab, delete the account, and push messages (notification, new token). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
  /**
   * JUnit makes a new test instance for each test method, so each test gets its own rule object,
   * while boot() runs once for the class.
   */
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  /** What the browser does: opens the sign-in page, which redirects back with a code. */
  private static String signInRedirect(String url) throws Exception {
    // Redirects are not followed, so the first response itself is checked. It must be a 302, and
    // its Location is returned unvisited for the WebView client to handle.
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setInstanceFollowRedirects(false);
    assertEquals(302, connection.getResponseCode());
    return connection.getHeaderField("Location");
  }

  @Test
  public void logsInThroughTheWebSignIn() throws Exception {
    // The permission is granted in the shadow application before start, so the app finds it
    // already held.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    app.start();
    app.moreTab().findViewById(R.id.more_button_login).performClick();
    LoginMainFragment login = app.awaitTop(LoginMainFragment.class);
    login.getView().findViewById(R.id.login_main_btn_register_email).performClick();
    OAuthFragment oauth = app.awaitTop(OAuthFragment.class);
    WebView web = oauth.getView().findViewById(R.id.oauth_web_view);
    String redirect = signInRedirect(shadowOf(web).getLastLoadedUrl());
    // The WebView client must consume the redirect, returning true; the test then expects the
    // customer sign-up form on top.
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
    app.awaitTop(SignupCustomerFragment.class);
    // The server must now hold a token for user 1, found by searching the JSON text of its tokens
    // table.
    assertTrue(AppStart.server.table("tokens", true).toString().contains("\"user_id\":1"));
  }

  @Test
  public void theSignInPageIsTheServersAuthorizePage() {
    app.start();
    app.moreTab().findViewById(R.id.more_button_login).performClick();
    app.awaitTop(LoginMainFragment.class).getView().findViewById(R.id.login_main_btn_register_email).performClick();
    WebView web = app.awaitTop(OAuthFragment.class).getView().findViewById(R.id.oauth_web_view);
    // Only the encoded path is compared, so the host and query string may vary.
    assertEquals("/api/oauth2/authorize", Uri.parse(shadowOf(web).getLastLoadedUrl()).getEncodedPath());
  }

  @Test
  public void deletesTheAccount() {
    // The app starts already signed in with this token. The two awaits then poll until the
    // server's users table no longer contains that user's e-mail and the access token key is gone
    // from the default preferences.
    app.signIn("test-token-other").start();
    app.activity.getNavigator2().navigateTo(DeleteUserFragment.class);
    DeleteUserFragment delete = app.awaitTop(DeleteUserFragment.class);
    delete.getView().findViewById(R.id.delete_user_confirm).performClick();
    AppStart.await("user 3 deleted", () -> !AppStart.server.table("users", true).toString().contains("anne@example.com"));
    AppStart.await("signed out", () -> !PreferenceManager.getDefaultSharedPreferences(app.activity).contains("mobilebuy_access_token"));
  }

  @Test
  public void pushBecomesANotificationThatOpensTheApp() {
    app.signIn("test-token-customer").start();
    app.controller.pause().stop(); // in the background (in front, a push shows as the in-app banner)
    MessagingService service = Robolectric.setupService(MessagingService.class);
    // A data-only message carrying the type, title and message fields.
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("type", "job_accepted")
        .addData("title", "Accepted").addData("message", "A shopper took your order").build());
    NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    // The first posted notification must use the high channel and take its title from the message
    // data. Its content intent must open MainActivity with the parsed push message as a
    // serializable extra.
    Notification notification = shadowOf(manager).getAllNotifications().get(0);
    assertEquals(service.getString(R.string.NOTIFICATION_CHANNEL_HIGH), notification.getChannelId());
    assertEquals("Accepted", shadowOf(notification).getContentTitle().toString());
    Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    assertEquals("job_accepted", ((PushMessage) tap.getSerializableExtra("extra_push_message")).type);
    // The old activity is destroyed and the app is restarted with the tapped intent, which must
    // end on the order list.
    app.controller.destroy();
    app.start(tap);
    app.awaitTop(OrderListFragment.class);
  }

  @Test
  public void newTokenIsRegisteredAtTheBackend() {
    app.signIn("test-token-customer").start();
    // onNewToken is called directly, and the test polls the server's pushRegistrations table until
    // the token shows up.
    Robolectric.setupService(MessagingService.class).onNewToken("device-token-1");
    AppStart.await("token registered", () -> AppStart.server.table("pushRegistrations", true).toString().contains("device-token-1"));
  }
}
