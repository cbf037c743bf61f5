/*
 * Drives the offers screens end to end under Robolectric. A rule starts the app with the offers
 * action, then each test walks the nested fragment tree, polls conditions with AppStart.await and
 * feeds touch events to real views. openCatalogue is the shared path from the catalogue list into
 * one open catalogue; two tests build on it to count pages and to move a tapped offer onto the
 * shopping list. The failure test stops the class-wide server and restarts it on the same port in
 * a finally block, so later tests still reach it.
 */
package app.catalog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.dragview.DragView;
import com.squareup.picasso.PicassoProvider;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import publication.reader.PublicationReaderFragment;

/** Offers and catalogues from the offers shortcut: the catalogue list, a catalogue's pages, an offer onto the list. */
@RunWith(RobolectricTestRunner.class)
public class OffersJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
    // Set once for the class, before any test starts the app, so every app start in this class
    // sees the same business id.
    System.setProperty("rema.TJEK_BUSINESS_ID", "dealer1");
  }

  @Before
  public void providers() {
    Robolectric.setupContentProvider(PicassoProvider.class);
  }

  /**
   * Depth-first search over child fragment managers: each fragment is checked before its own
   * children, and the first match in list order wins. Returns null when nothing matches, so
   * callers either wait for non-null or assume the fragment is already there.
   */
  static <T extends Fragment> T find(Fragment parent, Class<T> type) {
    for (Fragment f : parent.getChildFragmentManager().getFragments()) {
      if (type.isInstance(f)) return type.cast(f);
      T inner = find(f, type);
      if (inner != null) return inner;
    }
    return null;
  }

  static String text(View root, int id) {
    // Expects the id to exist under root and to be a TextView; otherwise this throws (null pointer
    // or class cast) instead of returning null.
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  CatalogFragment openCatalogue() {
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_OFFERS"));
    CatalogsPagerFragment pager = app.awaitTop(CatalogsPagerFragment.class);
    // The overview is a child of the pager and appears later than the pager itself, so it is
    // awaited before its view is read.
    AppStart.await("overview page", () -> find(pager, CatalogsOverviewFragment.class) != null);
    RecyclerView list = find(pager, CatalogsOverviewFragment.class).requireView().findViewById(R.id.catalog_list_recycler_view);
    // Exactly one card is expected, and its week label is checked before the click, so the
    // catalogue opened below is that card's.
    AppStart.await("catalogue cards", () -> list.getChildCount() == 1);
    assertEquals("Ugens tilbud", text(list.getChildAt(0), R.id.card_catalog_week));
    assertTrue(list.getChildAt(0).performClick());
    CatalogFragment catalog = app.awaitTop(CatalogFragment.class);
    assertEquals("Ugens tilbud", text(catalog.requireView(), R.id.catalog_toolbar_header));
    return catalog;
  }

  @Test
  public void listsCataloguesAndOpensOnesPages() {
    CatalogFragment catalog = openCatalogue();
    PublicationReaderFragment reader = find(catalog, PublicationReaderFragment.class);
    // Pages load asynchronously into the reader, so the count of four is polled instead of read
    // once.
    AppStart.await("catalogue pages", () -> reader.getPageCount() == 4);
  }

  @Test
  public void tappedOfferGoesOntoTheShoppingList() {
    CatalogFragment catalog = openCatalogue();
    PublicationReaderFragment reader = find(catalog, PublicationReaderFragment.class);
    AppStart.await("catalogue pages", () -> reader.getPageCount() == 4);
    View root = catalog.requireView();
    // The page list is taken to be the first child of the catalogue container; the cast fails if
    // that child is not a RecyclerView.
    RecyclerView pages = (RecyclerView) ((ViewGroup) root.findViewById(R.id.catalog_container)).getChildAt(0);
    // The tap below is given in fractions of the page, so it only hits the intended spot once the
    // page is laid out at full size. For example, with a root 1920 high the page must be taller
    // than 960.
    AppStart.await("first page fills the screen's width and most of its height",
        () -> pages.getChildCount() > 0 && pages.getChildAt(0).getWidth() == root.getWidth() && pages.getChildAt(0).getHeight() > root.getHeight() / 2);
    tap(pages.getChildAt(0), 0.3f, 0.3f); // inside the first page's Bananer hotspot
    AppStart.await("offer details", () -> text(root, R.id.catalog_bottom_sheet_offer_title).equals("Bananer"));
    RecyclerView products = root.findViewById(R.id.catalog_bottom_sheet_item_list);
    AppStart.await("offer products", () -> products.getChildCount() > 0);
    // Keeps the last DragView among the visible product rows. If there is none, cell stays null
    // and swipeRight throws.
    View cell = null;
    for (int i = 0; i < products.getChildCount(); i++) {
      if (products.getChildAt(i) instanceof DragView) cell = products.getChildAt(i);
    }
    swipeRight(cell);
    // A one-element array lets the lambda store the amount. Each poll subscribes again and reads
    // whatever value its subscription has delivered by then.
    int[] amount = {0};
    AppStart.await("offer on the list", () -> {
      catalog.shoppingListControl.getAmountByName("Bananer").subscribe(n -> amount[0] = n);
      return amount[0] == 1;
    });
  }

  @Test
  public void failedCatalogueLoadShowsTheErrorAndItsButtonRetries() {
    // The port is kept so the server comes back at the address the app was built against.
    int port = AppStart.server.port();
    AppStart.server.stop();
    try {
      app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_OFFERS"));
      CatalogsPagerFragment pager = app.awaitTop(CatalogsPagerFragment.class);
      AppStart.await("overview page", () -> find(pager, CatalogsOverviewFragment.class) != null);
      View overview = find(pager, CatalogsOverviewFragment.class).requireView();
      View error = overview.findViewById(R.id.catalog_list_error_view);
      AppStart.await("error shown", () -> error.getVisibility() == View.VISIBLE);
    } finally {
      // Runs even when the wait above times out, so the shared server is up for the rest of the
      // class.
      AppStart.server.start(port);
    }
    // The pager is looked up again rather than reused, so the retry is tapped on whatever overview
    // is on top now.
    View overview = find(app.awaitTop(CatalogsPagerFragment.class), CatalogsOverviewFragment.class).requireView();
    assertTrue(overview.findViewById(R.id.error_view_button).performClick());
    RecyclerView list = overview.findViewById(R.id.catalog_list_recycler_view);
    AppStart.await("catalogue cards after retry", () -> list.getChildCount() == 1);
    // After a successful retry the error view must be gone again, not just covered by the list.
    assertEquals(View.GONE, overview.findViewById(R.id.catalog_list_error_view).getVisibility());
  }

  /** Taps the window where the point (x, y), given in fractions of view's size, lies. */
  void tap(View view, float x, float y) {
    // Converts fractions to window coordinates by adding the view's window position to the
    // fraction times its size. A view at (0, 200) sized 1080 by 1600, tapped at (0.3, 0.3), gets
    // (324, 680).
    int[] at = new int[2];
    view.getLocationInWindow(at);
    float wx = at[0] + x * view.getWidth(), wy = at[1] + y * view.getHeight();
    long t = SystemClock.uptimeMillis();
    // The events go to the decor view in window coordinates, so they reach the page through normal
    // hit testing as a real tap would.
    View window = app.activity.getWindow().getDecorView();
    window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wx, wy, 0));
    // Up follows down after 50 ms at the same point: a plain tap, with no movement and no long
    // press.
    window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wx, wy, 0));
  }

  static void swipeRight(View cell) {
    long t = SystemClock.uptimeMillis();
    // Coordinates here are local to the cell because the events are sent to it directly; y stays
    // at its vertical middle.
    float y = cell.getHeight() / 2f, w = cell.getWidth();
    cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
    // Ten moves, 10 ms apart, each 9% of the width further right. For a 1000-wide cell they run
    // from x = 92 to x = 902.
    for (int i = 1; i <= 10; i++) {
      cell.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 2 + w * 0.09f * i, y, 0));
    }
    // Up at 200 ms, where the last move ended, so the gesture ends as a drag across 90% of the
    // cell.
    cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 2 + w * 0.9f, y, 0));
    // Lets the drag's posted callbacks and animations run before the caller polls for the result.
    AppStart.idle();
  }
}
