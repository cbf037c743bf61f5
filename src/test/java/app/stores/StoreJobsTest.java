/*
 * Opens the stores screen through its shortcut action and goes into search. It filters the listed
 * stores by typed text, then opens the one store left to check its name and its opening-hours
 * text. Each step waits through AppStart.await, because the list and the details fill from network
 * answers that arrive off the main thread.
 */
package app.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.stores.ui.StoreDetailsFragment;
import app.stores.ui.StoreSearchFragment;
import app.stores.ui.StoresFragment;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.widget.SearchBarWidget;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stores: the shortcut's map screen, its search, and a store's details with opening hours. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  @Test
  public void searchFindsAStoreAndShowsItsOpeningHours() {
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_STORES"));
    StoresFragment stores = app.awaitTop(StoresFragment.class);
    stores.requireView().findViewById(R.id.stores_search).performClick();
    View search = app.awaitTop(StoreSearchFragment.class).requireView();
    RecyclerView list = search.findViewById(R.id.search_store_recycler_view);
    // Three stores are expected before filtering; the typed text must leave exactly one.
    AppStart.await("all stores listed", () -> list.getAdapter().getItemCount() == 3);
    ((SearchBarWidget) search.findViewById(R.id.search_store_search_bar)).setText("randersvej");
    AppStart.await("one store left", () -> list.getAdapter().getItemCount() == 1);
    // A RecyclerView creates its child views only once measured and laid out; without this,
    // getChildAt(0) would find no row to click.
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    list.getChildAt(0).performClick();
    View details = app.awaitTop(StoreDetailsFragment.class).requireView();
    TextView name = details.findViewById(R.id.store_details_store_name);
    AppStart.await("store shown", () -> name.getText().length() > 0);
    assertEquals("Butik Aarhus N", name.getText().toString());
    String hours = ((TextView) details.findViewById(R.id.store_details_open_hours_hours)).getText().toString();
    // The hours text must start with the first line shown here, followed by a newline, and hold
    // seven newline-separated lines in all.
    assertTrue(hours, hours.startsWith("kl. 7.00 - 22.00\n"));
    assertEquals(7, hours.split("\n").length);
  }
}
