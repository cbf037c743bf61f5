/*
 * Runs the whole rating flow under Robolectric. It seeds a delivered order, signs in as the
 * customer, waits for the orders request and switches tabs so the list tab asks for a rating. It
 * then builds the requested rating activity by hand, chooses stars, tags and a comment, and checks
 * what reaches the backend's ratings table. The choreographer is paused for that screen, so each
 * wait calls settle() to move the looper clock forward.
 */
package app.rating;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import app.coupon.OrderJobsTest;
import app.main.MainFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.activity.RatingActivity;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** Rating a delivery: the shopping list tab asks for a rating of a delivered order; stars, tags and a comment are sent. */
@RunWith(RobolectricTestRunner.class)
public class RatingJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  /**
   * Always returns true so it can lead an && condition: each poll first advances the main looper's
   * clock by 500 ms. This runs delayed tasks and paused frames that plain idling leaves waiting.
   */
  private static boolean settle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    return true;
  }

  @Test
  public void aDeliveredOrderIsRatedWithStarsTagsAndAComment() throws Exception {
    int id = OrderJobsTest.order("delivered", "16:00-17:00");
    // The seeded job gets a delivery person id and a home delivery record before sign-in, so the
    // app reads them with the orders.
    OrderJobsTest.job(id).addProperty("delivery_guy_id", 2);
    OrderJobsTest.job(id).add("job_delivery", JsonParser.parseString("{\"id\":9,\"type\":\"customer_home\"}"));
    app.signIn("test-token-customer").start();
    MainFragment home = app.awaitTop(MainFragment.class);
    // Waiting for the jobs request makes sure the tab switch below happens after the orders are
    // known.
    AppStart.await("orders loaded", () -> AppStart.server.requests().contains("GET /api/v1/jobs-v2"));
    // Moving to page 1 and back to page 0 shows the list tab again; the rating request is then
    // awaited as a started activity.
    home.setPage(1, false);
    home.setPage(0, false);
    AppStart.await("rating asked", () -> shadowOf(app.activity).peekNextStartedActivity() != null);
    // getNextStartedActivity takes the intent that peek only looked at. Robolectric does not
    // launch started activities itself, so the intent is used below to build RatingActivity
    // directly.
    Intent asked = shadowOf(app.activity).getNextStartedActivity();
    assertEquals(RatingActivity.class.getName(), asked.getComponent().getClassName());
    // The stars pulse for as long as the screen waits for a rating: frames run only as the clock moves on.
    ShadowChoreographer.setPaused(true);
    ActivityController<RatingActivity> rating = Robolectric.buildActivity(RatingActivity.class, asked).setup();
    try {
      AppStart.await("rating screen", () -> settle() && rating.get().getNavigator2().getTopSection() instanceof RatingFragment);
      android.view.View screen = rating.get().getNavigator2().getTopSection().requireView();
      ViewGroup stars = screen.findViewById(R.id.rating_stars);
      ViewGroup tags = screen.findViewById(R.id.rating_tags);
      AppStart.await("stars shown", () -> settle() && stars.getChildCount() == 5);
      // Five star views are awaited, so index 4 gives a five-star rating.
      stars.getChildAt(4).performClick();
      // Five stars must fill the tag group with four tags before two of them are clicked.
      AppStart.await("tags for five stars", () -> settle() && tags.getChildCount() == 4);
      tags.getChildAt(0).performClick();
      tags.getChildAt(3).performClick();
      settle();
      ((EditText) screen.findViewById(R.id.rating_comment_input)).setText("Tak for hjælpen");
      screen.findViewById(R.id.rating_button_send).performClick();
      // The table reaching two rows marks the new rating, which is then read back at index 1.
      AppStart.await("rating sent", () -> settle() && AppStart.server.table("ratings", true).size() == 2);
      JsonObject sent = AppStart.server.table("ratings", true).get(1).getAsJsonObject();
      assertEquals(5, sent.get("rating").getAsInt());
      assertEquals("Tak for hjælpen", sent.get("comment").getAsString());
      assertEquals("[1]", sent.get("rating_tags").toString());
      AppStart.await("rating closed", () -> settle() && rating.get().isFinishing());
    } finally {
      // This activity was built by hand, so the AppStart rule does not own it; it is torn down
      // here even when an assertion fails.
      rating.pause().stop().destroy();
    }
  }
}
