package app.coupon;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import app.fragment.ShoppingListContentFragment;
import app.fragment.ShoppingListFragment;
import app.fragment.ShoppingOptionsFragment;
import app.main.MainFragment;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Customer delivery orders, from the shopping list's order button. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  private ShoppingListFragment listTab() {
    app.signIn("test-token-customer").start();
    ShoppingListFragment tab = (ShoppingListFragment) app.awaitTop(MainFragment.class).getFragment(0);
    AppStart.await("list shown", () -> tab.getCurrentFragment() instanceof ShoppingListContentFragment
        && ((ShoppingListContentFragment) tab.getCurrentFragment()).getShoppingList() != null);
    return tab;
  }

  @Test
  public void anEmptyListCannotBeDelivered() {
    ShoppingListContentFragment list = (ShoppingListContentFragment) listTab().getCurrentFragment();
    AppStart.await("empty list synced", () -> list.getShoppingList().getRemoteId() > 0);
    assertEquals(0, list.getShoppingList().getItems().size());
    list.requireView().findViewById(R.id.shopping_list_btn_order).performClick();
    View options = app.awaitTop(ShoppingOptionsFragment.class).requireView();
    TextView unavailable = options.findViewById(R.id.shopping_options_delivery_unavailable);
    AppStart.await("options asked", () -> AppStart.server.requests().contains("GET /api/v3/shopping-lists/" + list.getShoppingList().getRemoteId()));
    AppStart.await("delivery refused", () -> unavailable.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, options.findViewById(R.id.shopping_options_delivery_price).getVisibility());
  }
}
