/*
 * Robolectric tests of shopping lists on home tab 0 and of the share activity built from a list's
 * share intent. Results are checked against the fake server's lists table through serverItem,
 * serverList and serverMembers. openList must run first in every test, since it signs in and
 * starts the app; openShare builds on it, and ShareContactsJobsTest reuses both. The view helpers
 * text, cell, type and swipe come from CatalogueJobsTest.
 */
package app.fragment;

import static app.garvevik.CatalogueJobsTest.cell;
import static app.garvevik.CatalogueJobsTest.swipe;
import static app.garvevik.CatalogueJobsTest.text;
import static app.garvevik.CatalogueJobsTest.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.garvevik.GarveVikItemFragment;
import app.main.MainFragment;
import app.resources.ResourceIds;
import app.shoppinglist.share.ShoppingListDetailScreen;
import app.shoppinglist.share.ShoppingListShareFragment;
import dk.zalroza.rema1000.app.activity.ShoppingListShareActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shopping lists from the home tab 0: the customer's list, items added from the catalogue, checked by a swipe, synced. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  /**
   * Signs in as the customer and takes home page 0, which the cast requires to be a
   * ShoppingListFragment. It then waits until that tab shows a content fragment whose list has
   * loaded.
   */
  static ShoppingListContentFragment openList(AppStart app) {
    app.signIn("test-token-customer").start();
    MainFragment home = app.awaitTop(MainFragment.class);
    ShoppingListFragment tab = (ShoppingListFragment) home.getFragment(0);
    AppStart.await("list shown", () -> tab.getCurrentFragment() instanceof ShoppingListContentFragment
        && ((ShoppingListContentFragment) tab.getCurrentFragment()).getShoppingList() != null);
    return (ShoppingListContentFragment) tab.getCurrentFragment();
  }

  /** The item of that catalogue id on the server's copy of the list of that name, or null. */
  static JsonObject serverItem(String list, int storeItemId) {
    // Searches every list with that name, not just the first, and skips items without a
    // store_item_id. It returns null when no list holds the id.
    for (JsonElement l : AppStart.server.table("lists", true)) {
      if (!list.equals(l.getAsJsonObject().get("name").getAsString())) continue;
      for (JsonElement e : l.getAsJsonObject().getAsJsonArray("items")) {
        JsonObject item = e.getAsJsonObject();
        if (item.has("store_item_id") && item.get("store_item_id").getAsInt() == storeItemId) return item;
      }
    }
    return null;
  }

  /** From the list's add button: finds the product in the catalogue search and adds it by a swipe, until the server's list has it. */
  private GarveVikItemFragment addBySearch(ShoppingListContentFragment list, String product, int id) {
    // The name is read before the search screen covers the list.
    String name = list.getShoppingList().getName();
    AppStart.await("add button", () -> list.requireView().findViewById(ResourceIds.cell_add_btn_add) != null);
    list.requireView().findViewById(ResourceIds.cell_add_btn_add).performClick();
    GarveVikItemFragment search = app.awaitTop(GarveVikItemFragment.class);
    type(search.requireView(), product);
    AppStart.await(product + " found", () -> text(search.requireView(), product) != null);
    // A rightward swipe on the search cell adds the product. The method returns the search
    // fragment so callers can swipe the same cell again.
    swipe(cell(text(search.requireView(), product)), 1);
    AppStart.await(product + " on the server's list", () -> serverItem(name, id) != null);
    return search;
  }

  @Test
  public void addFromCatalogueThenCheckBySwipeSyncs() {
    ShoppingListContentFragment list = openList(app);
    String name = list.getShoppingList().getName();
    // 1006 is the catalogue id that the server stores for this product's list item.
    addBySearch(list, "Skyr", 1006);

    // Back to home; the list must show the item and be synced before the swipe, so the check
    // applies to the stored item.
    app.activity.onBackPressed();
    app.awaitTop(MainFragment.class);
    AppStart.await("Skyr on the synced list", () -> text(list.requireView(), "Skyr") != null && list.getShoppingList().isSynced());
    // On the list screen a rightward swipe marks the row bought.
    swipe(cell(text(list.requireView(), "Skyr")), 1);
    AppStart.await("Skyr checked on the server", () -> serverItem(name, 1006).get("bought").getAsBoolean());
  }

  @Test
  public void shareInvitesByEmail() throws Exception {
    // The mailto handler is registered so the share screen can offer invitations by e-mail.
    ActivityController<ShoppingListShareActivity> share = openShare(app, Intent.ACTION_SENDTO, "mailto");
    try {
      View screen = share.get().getNavigator2().getTopSection().requireView();
      type(screen, "anne@");
      // A partial address must not produce an invite row; idle() lets the screen react to the
      // typed text before the check.
      AppStart.idle();
      assertNull("no invite row for a half e-mail", text(screen, "anne@"));
      type(screen, "anne@example.com");
      AppStart.await("e-mail row", () -> text(screen, "anne@example.com") != null);
      cell(text(screen, "anne@example.com")).performClick();
      AppStart.await("invite card", () -> share.get().getNavigator2().getTopSection() instanceof ShoppingListDetailScreen);
      AppStart.await("e-mail to anne", () -> shadowOf(share.get()).peekNextStartedActivity() != null);
      // The started intent wraps the mail intent in EXTRA_INTENT; its first EXTRA_EMAIL address
      // must be the typed one.
      Intent mail = shadowOf(share.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals("anne@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    } finally {
      share.pause().stop().destroy();
    }
  }

  /** Opens the share screen from the active list's share button, with an app that handles the invitations' intent. */
  static ActivityController<ShoppingListShareActivity> openShare(AppStart app, String action, String scheme) {
    View list = openList(app).requireView();
    // Registers an app for the intent before the click, so the share screen can offer that
    // channel.
    app.handles(action, scheme);
    list.findViewById(ResourceIds.shopping_list_btn_share).performClick();
    Intent intent = shadowOf(app.activity).getNextStartedActivity();
    // Robolectric only records started activities, so the share activity is built from the
    // recorded intent and set up by hand.
    ActivityController<ShoppingListShareActivity> share = Robolectric.buildActivity(ShoppingListShareActivity.class, intent).setup();
    AppStart.await("share screen", () -> share.get().getNavigator2().getTopSection() instanceof ShoppingListShareFragment);
    return share;
  }

  /** The list of that name on the server, or null. */
  static JsonObject serverList(String name) {
    // Returns the first list with that name, or null when there is none.
    for (JsonElement l : AppStart.server.table("lists", true)) {
      if (name.equals(l.getAsJsonObject().get("name").getAsString())) return l.getAsJsonObject();
    }
    return null;
  }

  @Test
  public void createsAListAndChoosesTheFormer() {
    ShoppingListContentFragment list = openList(app);
    String first = list.getShoppingList().getName();
    app.activity.findViewById(ResourceIds.shopping_list_tab_lists).performClick();
    ShoppingListOverviewFragment overview = app.awaitTop(ShoppingListOverviewFragment.class);
    overview.requireView().findViewById(ResourceIds.shopping_list_overview_btn_new_list).performClick();
    AppStart.await("name dialog", () -> ShadowDialog.getLatestDialog() != null);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // With an empty name the positive button stays disabled.
    type(dialog.getWindow().getDecorView(), "");
    assertFalse("no list without a name", dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    type(dialog.getWindow().getDecorView(), "Fest");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    app.awaitTop(MainFragment.class);
    AppStart.await("Fest on the server", () -> serverList("Fest") != null);
    // A newly created list becomes the one shown on the home tab.
    AppStart.await("Fest shown", () -> "Fest".equals(list.getShoppingList().getName()));

    app.activity.findViewById(ResourceIds.shopping_list_tab_lists).performClick();
    ShoppingListOverviewFragment again = app.awaitTop(ShoppingListOverviewFragment.class);
    AppStart.await("both lists", () -> text(again.requireView(), first) != null && text(again.requireView(), "Fest") != null);
    // Choosing the former list from the overview must switch the home tab back to it.
    cell(text(again.requireView(), first)).performClick();
    app.awaitTop(MainFragment.class);
    AppStart.await(first + " shown", () -> first.equals(list.getShoppingList().getName()));
  }

  @Test
  public void amountsChangeAndASwipeRemoves() {
    ShoppingListContentFragment list = openList(app);
    String name = list.getShoppingList().getName();
    GarveVikItemFragment search = addBySearch(list, "Letmælk", 1005);
    // A second rightward swipe on the same search cell raises the amount to 2; a leftward swipe
    // lowers it back to 1.
    swipe(cell(text(search.requireView(), "Letmælk")), 1);
    AppStart.await("two on the server", () -> serverItem(name, 1005).get("amount").getAsInt() == 2);
    swipe(cell(text(search.requireView(), "Letmælk")), -1);
    AppStart.await("one again", () -> serverItem(name, 1005).get("amount").getAsInt() == 1);

    app.activity.onBackPressed();
    app.awaitTop(MainFragment.class);
    AppStart.await("Letmælk on the synced list", () -> text(list.requireView(), "Letmælk") != null && list.getShoppingList().isSynced());
    View row = cell(text(list.requireView(), "Letmælk"));
    // On the list screen a leftward swipe reveals a row action labelled "Delete label"; clicking
    // it must remove the item from the server.
    swipe(row, -1);
    text(row, "Delete label").performClick();
    AppStart.await("Letmælk off the server", () -> serverItem(name, 1005) == null);
  }

  /** The members of the server's list of that id, as JSON. */
  static String serverMembers(int id) {
    // Returns an empty string when no list has the id, so contains checks fail instead of
    // throwing.
    for (JsonElement l : AppStart.server.table("lists", true)) {
      if (l.getAsJsonObject().get("id").getAsInt() == id) return l.getAsJsonObject().get("members").toString();
    }
    return "";
  }

  @Test
  public void shareShowsEarlierInviteeWhoJoinsWhenTapped() {
    // Seeds a second list, id 900, with user 1 and user 2 approved before the app starts, so user
    // 2 is offered among earlier invitees when the active list is shared.
    AppStart.server.table("lists", false).add(JsonParser.parseString("{\"id\":900,\"owner_id\":1,\"name\":\"Andet\",\"code\":\"AND900\","
        + "\"members\":[{\"user_id\":1,\"approved\":true},{\"user_id\":2,\"approved\":true}],\"items\":[]}"));
    ShoppingListContentFragment list = openList(app);
    AppStart.await("list synced", () -> list.getShoppingList().isSynced());
    // The remote id is read only after the sync, which is what the preceding wait ensures.
    int remoteId = list.getShoppingList().getRemoteId();
    list.requireView().findViewById(ResourceIds.shopping_list_btn_share).performClick();
    ActivityController<ShoppingListShareActivity> share = Robolectric.buildActivity(ShoppingListShareActivity.class,
        shadowOf(app.activity).getNextStartedActivity()).setup();
    try {
      AppStart.await("share screen", () -> share.get().getNavigator2().getTopSection() instanceof ShoppingListShareFragment);
      View screen = share.get().getNavigator2().getTopSection().requireView();
      // A row counts as an earlier invitee only when its cell's parent is the previous-invites
      // recycler.
      AppStart.await("Søren among earlier invitees", () -> text(screen, "Søren Indkøber") != null
          && ((View) cell(text(screen, "Søren Indkøber")).getParent()).getId() == R.id.shopping_list_share_previous_invites_recycler_view);
      cell(text(screen, "Søren Indkøber")).performClick();
      AppStart.await("invite card", () -> share.get().getNavigator2().getTopSection() instanceof ShoppingListDetailScreen);
      // The trailing comma keeps a longer id such as 20 from matching user_id 2.
      AppStart.await("Søren on the server's list", () -> serverMembers(remoteId).contains("\"user_id\":2,"));
      share.get().onBackPressed();
      // After going back, the same name must appear outside the previous-invites recycler, now as
      // a member.
      AppStart.await("Søren a member", () -> text(screen, "Søren Indkøber") != null
          && ((View) cell(text(screen, "Søren Indkøber")).getParent()).getId() != R.id.shopping_list_share_previous_invites_recycler_view);
    } finally {
      share.pause().stop().destroy();
    }
  }
}
