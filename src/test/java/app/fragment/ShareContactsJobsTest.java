/*
 * Tests picking a contact in the shopping-list share screen. AddressBook is registered under the
 * contacts authority and answers the queries the screen makes. The test types a prefix, checks
 * which contacts are offered, and reads the SMS intent that choosing one starts.
 */
package app.fragment;

import static app.garvevik.CatalogueJobsTest.cell;
import static app.garvevik.CatalogueJobsTest.text;
import static app.garvevik.CatalogueJobsTest.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.activity.ShoppingListShareActivity;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Sharing a shopping list with someone picked from the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class ShareContactsJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  /** The phone's address book (Robolectric has none): id, name, e-mail, number. */
  public static class AddressBook extends ContentProvider {
    /**
     * Each row is id, name, e-mail and number, with an empty string meaning none: the first
     * contact has only a number, the second has neither.
     */
    static final String[][] PEOPLE = {{"1", "Anne Andersen", "", "+45 12 34 56 78"}, {"2", "Anders Uden", "", ""}};

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // The /contacts path is the people query and uses the caller's projection; every other path
      // is a per-contact data lookup with a single data1 column.
      boolean people = uri.getPath().equals("/contacts");
      MatrixCursor cursor = new MatrixCursor(people ? projection : new String[] {"data1"});
      for (String[] p : PEOPLE) {
        // A path ending in emails returns the e-mail column; any other data path returns the
        // number.
        String value = uri.getPath().endsWith("emails") ? p[2] : p[3];
        if (people) {
          // Four values in order: id, name, a has-number flag of 1 or 0, and null. The caller's
          // projection must therefore have exactly four columns, or MatrixCursor rejects the row.
          cursor.addRow(new Object[] {p[0], p[1], p[3].isEmpty() ? 0 : 1, null});
        } else if (p[0].equals(args[0]) && !value.isEmpty()) {
          // Only the contact whose id equals the first selection argument, and only a non-empty
          // value, so a contact without e-mail gives an empty cursor.
          cursor.addRow(new Object[] {value});
        }
      }
      return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  /** A contact with a number is offered and invited by text message; one with neither e-mail nor number isn't offered. */
  @Test
  public void shareInvitesAContactByText() {
    // The provider and the READ_CONTACTS grant must be in place before the share screen opens and
    // queries contacts.
    Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    ActivityController<ShoppingListShareActivity> share = ShoppingListJobsTest.openShare(app, Intent.ACTION_VIEW, "sms");
    try {
      View screen = share.get().getNavigator2().getTopSection().requireView();
      type(screen, "And");
      AppStart.await("Anne offered", () -> text(screen, "Anne Andersen") != null);
      assertNull(text(screen, "Anders Uden"));
      cell(text(screen, "Anne Andersen")).performClick();
      AppStart.await("text to Anne", () -> shadowOf(share.get()).peekNextStartedActivity() != null);
      // The expected URI holds the stored number without its +45 prefix and spaces.
      assertEquals(Uri.parse("sms:12345678"), shadowOf(share.get()).getNextStartedActivity().getData());
    } finally {
      // The share activity is built separately from the app, so it is torn down here even when an
      // assertion fails.
      share.pause().stop().destroy();
    }
  }
}
