/*
 * Tests of the catalogue tab, plus the static view helpers text, cell, type and swipe that other
 * test classes import. The helpers walk view trees and send synthetic touch events, so tests act
 * on what is shown rather than on adapter data. Both tests sign in as the customer, switch home to
 * page 1, and wait for data served by the fake backend.
 */
package app.garvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.main.MainFragment;
import app.resources.ResourceIds;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.time.Duration;
import dk.zalroza.rema1000.app.AppStart;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The product catalogue from the home tab 1: a category's items from the backend, a favourite, an item's details. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  /** The shown TextView with exactly this text under root, or null. */
  public static TextView text(View root, String text) {
    // Depth-first, returning the first hit in child order. EditTexts are skipped so typed search
    // text never counts as a match, contentEquals compares the CharSequence directly, and isShown
    // requires the view and its ancestors to be visible.
    if (root instanceof TextView && !(root instanceof EditText) && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView hit = text(((ViewGroup) root).getChildAt(i), text);
        if (hit != null) return hit;
      }
    }
    return null;
  }

  /** The list cell (RecyclerView child) holding v. */
  public static View cell(View v) {
    while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
    // Climbs parents until reaching the direct child of a RecyclerView; v must lie inside one, or
    // the climb leaves the view tree and fails.
    return v;
  }

  /** Types into the first EditText under root, as the keyboard would. */
  public static void type(View root, String text) {
    // Sets the text of every EditText under root, each replacing its content.
    if (root instanceof EditText) {
      ((EditText) root).setText(text);
    } else if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) type(((ViewGroup) root).getChildAt(i), text);
    }
  }

  /** Drags a list cell sideways by 3/5 of its width (right for 1, left for -1) and lets it settle. */
  public static void swipe(View cell, int direction) {
    // With a 400-pixel-wide cell and direction 1: x is 200, far is 440, and the x values are 200,
    // 240, 320, 440, 440.
    long t = SystemClock.uptimeMillis();
    float y = cell.getHeight() / 2f, x = cell.getWidth() / 2f, far = x + direction * cell.getWidth() * 0.6f;
    float[] xs = {x, x + direction * 40, (x + far) / 2, far, far};
    int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
    for (int i = 0; i < xs.length; i++) {
      // All events share down time t and are spaced 50 ms apart, so the gesture spans 200 ms; each
      // is recycled after dispatch.
      MotionEvent e = MotionEvent.obtain(t, t + 50L * i, actions[i], xs[i], y, 0);
      cell.dispatchTouchEvent(e);
      e.recycle();
    }
    // Two seconds of main-looper time let the swipe's settle animation and any resulting work
    // finish.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  @Test
  public void categoryItemsFavouriteAndDetails() {
    // Adds nutrition info to item 1001 in the server's items before the app starts, so the details
    // screen can show it.
    for (JsonElement item : AppStart.server.table("items", false)) {
      if (item.getAsJsonObject().get("id").getAsInt() == 1001) {
        item.getAsJsonObject().add("nutrition_info", JsonParser.parseString("[{\"name\":\"Energi\",\"value\":\"371 kJ\",\"sort\":1}]"));
      }
    }
    app.signIn("test-token-customer").start();
    MainFragment home = app.awaitTop(MainFragment.class);
    // Page 1 is the catalogue tab; false switches without scrolling.
    home.setPage(1, false);
    AppStart.await("catalogue tab", () -> home.getFragment(1) instanceof GarveVikFragment && home.getFragment(1).getView() != null);
    View tab = home.getFragment(1).getView();
    AppStart.await("category Frugt shown", () -> text(tab, "Frugt") != null);
    cell(text(tab, "Frugt")).performClick();
    GarveVikItemFragment items = app.awaitTop(GarveVikItemFragment.class);
    AppStart.await("Bananer listed", () -> text(items.getView(), "Bananer") != null);
    assertNull("Agurk, a favourite, is no Frugt", text(items.getView(), "Agurk"));
    View heart = cell(text(items.getView(), "Bananer")).findViewById(ResourceIds.cell_item_btn_favourite);
    // The item starts as a favourite; the click must remove 1001 from the customer's favorites on
    // the server.
    AppStart.await("Bananer shown as a favourite", heart::isSelected);
    heart.performClick();
    AppStart.await("Bananer no favourite on the server",
        () -> !AppStart.server.table("users", true).get(0).getAsJsonObject().getAsJsonArray("favorites").toString().contains("1001"));
    cell(text(items.getView(), "Bananer")).findViewById(ResourceIds.cell_item_btn_info).performClick();
    // Lets one second of delayed work run so the details fragment reaches the top.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    GarveVikItemDetailsFragment details = app.awaitTop(GarveVikItemDetailsFragment.class);
    AppStart.await("details of Bananer", () -> text(details.getView(), "Bananer") != null);
    // The price view must show exactly "1000".
    assertEquals("1000", ((TextView) details.requireView().findViewById(ResourceIds.item_details_price)).getText().toString());
    AppStart.await("nutrition of Bananer", () -> text(details.getView(), "Energi") != null && text(details.getView(), "371 kJ") != null);
  }

  @Test
  public void departmentFilterListsItsLabelledItems() {
    app.signIn("test-token-customer").start();
    MainFragment home = app.awaitTop(MainFragment.class);
    home.setPage(1, false);
    AppStart.await("catalogue tab", () -> home.getFragment(1) instanceof GarveVikFragment && home.getFragment(1).getView() != null);
    View tab = home.getFragment(1).getView();
    AppStart.await("Frugt og grønt shown", () -> text(tab, "Frugt og grønt") != null);
    // The filter button in the department's header cell opens the label filter.
    cell(text(tab, "Frugt og grønt")).findViewById(ResourceIds.virtual_store_department_header_btn_filter).performClick();
    GarveVikLabelFilterFragment labels = app.awaitTop(GarveVikLabelFilterFragment.class);
    AppStart.await("label Advertised", () -> text(labels.requireView(), "Advertised") != null);
    cell(text(labels.requireView(), "Advertised")).performClick();
    GarveVikItemFragment items = app.awaitTop(GarveVikItemFragment.class);
    AppStart.await("Bananer listed", () -> text(items.requireView(), "Bananer") != null);
    // Only items carrying the chosen label are listed, so an unlabelled item of the same
    // department is absent.
    assertNull("Æbler are not advertised", text(items.requireView(), "Æbler"));
  }
}
