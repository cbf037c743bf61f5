/*
 * Robolectric tests that call the account managers directly, with no UI, through a fresh Backend
 * per test. Each manager is built by its factory from Backend's api, storeApi, session,
 * transformers or config, and each call is blocked on. Results are checked through the returned
 * models and the server's users table.
 */
package app.bratetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.Backend;
import com.google.gson.JsonObject;
import dk.zalroza.rema1000.data.control.SponsorClubControl;
import dk.zalroza.rema1000.model.newsletter.NewsletterSubscription;
import dk.zalroza.rema1000.model.sponsorclub.SponsorClub;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account jobs of app/bratetix: newsletters, sponsor club, MitID. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagersTest {
  /**
   * Signs in as the customer. The sponsor club tests reassign token before making their first
   * request.
   */
  @Rule public final Backend backend = new Backend("test-token-customer");

  private JsonObject user(int index) {
    return backend.server.table("users", true).get(index).getAsJsonObject();
  }

  @Test
  public void newslettersSubscribeAndUnsubscribe() {
    NewsletterManager newsletters = NewsletterManagerFactory.create(backend.storeApi, backend.api, backend.transformers, backend.session);
    // The customer starts with one subscription: subscribing to newsletter 2 ("Opskrifter") makes
    // two, and unsubscribing leaves only newsletter 1.
    assertEquals(3, ((List<?>) newsletters.loadNewsletters().blockingGet()).size());

    NewsletterSubscription sub = (NewsletterSubscription) newsletters.subscribeTo(2).blockingGet();
    assertEquals("Opskrifter", sub.getNewsletter().getName());
    assertEquals(2, ((List<?>) newsletters.fetchSubscriptionsForUser().blockingGet()).size());

    newsletters.unsubscribeFrom(sub.getNewsletterSubscriptionId()).blockingAwait();
    List<?> left = (List<?>) newsletters.fetchSubscriptionsForUser().blockingGet();
    assertEquals(1, left.size());
    assertEquals(1, ((NewsletterSubscription) left.get(0)).getNewsletter().getId());
  }

  @Test
  public void sponsorClubSearchJoinCancel() {
    // Works only because the session proxy reads token per request; the change must come before
    // any call is made.
    backend.token = "test-token-other";
    SponsorClubControl clubs = SponsorClubControlFactory.create(backend.api, backend.session, backend.transformers);
    SponsorClub club = (SponsorClub) clubs.loadClub(5678).blockingGet();
    assertEquals("Spejderne Nord", club.getName());

    clubs.joinClub(club.getClubId()).blockingAwait();
    // user(2) is the third users row; joining sets its sponsor_club_id to 2.
    assertEquals(2, user(2).get("sponsor_club_id").getAsInt());

    // After loadClubs completes, the same user is asserted to have no sponsor_club_id at all.
    clubs.loadClubs().blockingAwait();
    assertFalse(user(2).has("sponsor_club_id"));
  }

  /**
   * Code 1111 matches no club, and blockingGet surfaces NoMatchingClubError for the expected
   * clause.
   */
  @Test(expected = SponsorClubControl.NoMatchingClubError.class)
  public void sponsorClubUnknownCodeFindsNone() {
    SponsorClubControlFactory.create(backend.api, backend.session, backend.transformers).loadClub(1111).blockingGet();
  }

  @Test
  public void mitIdLoginComesBackVerified() throws Exception {
    String url = (String) MitIdLoginFactory.create(backend.config, backend.api, backend.transformers).startLogin().blockingGet();
    Request open = new Request.Builder().url(url).build();
    // Redirects are turned off so the Location header can be compared with identityVerifiedUrl;
    // try-with-resources closes the response.
    try (Response page = new OkHttpClient.Builder().followRedirects(false).build().newCall(open).execute()) {
      assertEquals(backend.config.identityVerifiedUrl, page.header("Location"));
    }
    // Opening the login URL has also marked the first users row as validated on the server.
    assertTrue(user(0).get("is_nemid_validated").getAsBoolean());
  }
}
