/*
 * Robolectric UI tests that drive the bank-account screens against AppStart's shared server.
 * Before each test, the second users row gets active_bank_account_id 1, the first bankAccounts row
 * is marked unverified, and DeliveryJobsTest sets up a shopper with a location. Each step waits
 * for a view or for a fragment to be on top before it acts. Each test then checks both the screen
 * and the server's request log or tables.
 */
package app.bankinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.address.SettingsPagerFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryJobsTest;
import dk.zalroza.rema1000.widget.ProfileInputField;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A shopper whose bank account is not verified: taking a job asks for bank info, a wrong code is refused and the right
 * one verifies, the notification's error button opens the error form; a shopper without an account registers one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BankInfoJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  /**
   * Polls until the view exists and is shown. Clicking earlier would throw when the screen is not
   * yet inflated, so the view is looked up again after the wait.
   */
  private void click(int id) {
    AppStart.await("view " + id, () -> {
      View v = app.activity.findViewById(id);
      return v != null && v.isShown();
    });
    app.activity.findViewById(id).performClick();
  }

  @Before
  public void unverifiedAccount() {
    // get(1) is the second users row; the later PUT asserted in the verification test goes to
    // users/2.
    AppStart.server.table("users", false).get(1).getAsJsonObject().addProperty("active_bank_account_id", 1);
    AppStart.server.table("bankAccounts", false).get(0).getAsJsonObject().addProperty("is_verified", false);
    DeliveryJobsTest.shopperWithLocation(app);
  }

  @Test
  public void takingAJobWithoutAVerifiedAccountAsksForBankInfo() {
    // The accept request still reaches the server, but instead of the job being taken the
    // bank-info screen comes up. The shopper's job count is then asserted to still be 2.
    DeliveryJobsTest.openAcceptScreen(app);
    click(R.id.notification_accept_job_yes);
    app.awaitTop(BankInfoRequiredFragment.class);
    assertTrue(AppStart.server.requests().toString().contains("/accept"));
    assertEquals(2, DeliveryJobsTest.shopperJobs());
  }

  /** From the jobs shortcut through the account tab to the settings with the bank account. */
  private void openBankSettings() {
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS"));
    // Waits for the tab bar before selecting the tab at index 2, the third one, which is the
    // account tab that holds the settings button.
    AppStart.await("account tab", () -> app.activity.findViewById(R.id.delivery_tabs) != null);
    ((TabLayout) app.activity.findViewById(R.id.delivery_tabs)).getTabAt(2).select();
    click(R.id.account_settings_btn);
    app.awaitTop(SettingsPagerFragment.class);
  }

  @Test
  public void wrongCodeIsRefusedAndTheRightOneVerifies() {
    openBankSettings();
    click(R.id.config_payment_bank_info_verification_notification_button_confirm);
    app.awaitTop(BankInfoVerificationFragment.class);
    // The verify button leads to the code input. The same EditText is reused for both attempts,
    // because the code screen stays on top after a refusal.
    click(R.id.bank_info_verification_button_verify);
    app.awaitTop(CodeInputFragment.class);
    EditText code = app.activity.findViewById(R.id.code_input_sponge);
    code.setText("AB12");
    click(R.id.bank_info_code_input_button_submit);
    // Refusal shows no new fragment, so the support button becoming visible is the signal. The
    // assertions that follow check that the PUT was sent and that is_verified on the server is
    // still false.
    AppStart.await("support offered", () -> app.activity.findViewById(R.id.bank_info_code_input_button_support).isShown());
    assertTrue(AppStart.server.requests().toString().contains("PUT /api/v3/users/2/bank-accounts/1"));
    assertEquals(false, AppStart.server.table("bankAccounts", true).get(0).getAsJsonObject().get("is_verified").getAsBoolean());

    // The second code is accepted: the verified screen appears and the server row flips to
    // is_verified true.
    code.setText("K7P2");
    click(R.id.bank_info_code_input_button_submit);
    app.awaitTop(BankInfoVerifiedFragment.class);
    assertTrue(app.activity.findViewById(R.id.bank_info_verified_button_ok).isShown());
    assertEquals(true, AppStart.server.table("bankAccounts", true).get(0).getAsJsonObject().get("is_verified").getAsBoolean());
  }

  @Test
  public void theNotificationsErrorButtonOpensTheErrorForm() {
    openBankSettings();
    click(R.id.config_payment_bank_info_verification_notification_button_error);
    // The error form opens prefilled from the existing account, so the bank field already holds
    // that account's bank name.
    View form = app.awaitTop(BankInfoVerificationErrorFragment.class).getView();
    assertEquals("Jyske Bank", form.<ProfileInputField>findViewById(R.id.bank_info_input_bank).getInput().toString());
    assertTrue(form.findViewById(R.id.bank_info_button_support).isShown());
  }

  /** A shopper without an account registers one with a bank picked from the list; it becomes the active account. */
  @Test
  public void registeringAnAccountWithABankFromTheList() {
    // Undoes the active_bank_account_id set in the @Before method, so the settings screen offers
    // registration instead of verification.
    AppStart.server.table("users", false).get(1).getAsJsonObject().remove("active_bank_account_id");
    openBankSettings();
    click(R.id.config_payment_bank_info_button_register);
    View form = app.awaitTop(BankInfoRegistrationFragment.class).getView();
    // Tapping the bank field's edit text opens BankSelectionFragment instead of a keyboard.
    form.<ProfileInputField>findViewById(R.id.bank_info_input_bank).getEditText().performClick();
    RecyclerView rows = app.awaitTop(BankSelectionFragment.class).getView().findViewById(R.id.search_suggestions_recycler_view);
    // A one-element array holds the found row, because the lambda passed to await cannot assign a
    // local variable. The rows load asynchronously, so the search is retried until it succeeds.
    View[] row = new View[1];
    AppStart.await("Sydbank in the list", () -> (row[0] = rowWith(rows, "Sydbank")) != null);
    row[0].performClick();
    // After a bank is picked, the registration fragment is on top again, and its view is read from
    // that fragment before the bank field is checked.
    form = app.awaitTop(BankInfoRegistrationFragment.class).getView();
    assertEquals("Sydbank", form.<ProfileInputField>findViewById(R.id.bank_info_input_bank).getInput().toString());
    form.<ProfileInputField>findViewById(R.id.bank_info_input_reg_no).setInput("1234");
    form.<ProfileInputField>findViewById(R.id.bank_info_input_account_no).setInput("9876543");
    form.<SwitchCompat>findViewById(R.id.bank_info_confirm_account_switch).setChecked(true);
    form.findViewById(R.id.bank_info_button_save).performClick();
    app.awaitTop(BankInfoVerificationFragment.class);
    // The new account is expected at index 1, after the seeded one. Its bank_id must be 4, the id
    // the list's Sydbank row carries; it must also hold the reg and account numbers as typed.
    JsonObject account = AppStart.server.table("bankAccounts", true).get(1).getAsJsonObject();
    assertEquals(4, account.get("bank_id").getAsInt());
    assertEquals("1234", account.get("registration_number").getAsString());
    assertEquals("9876543", account.get("account_number").getAsString());
    // The new account's id and the user's active_bank_account_id must be equal, which shows that
    // saving also made it the active account.
    assertEquals(account.get("id"), AppStart.server.table("users", true).get(1).getAsJsonObject().get("active_bank_account_id"));
  }

  /**
   * Only attached child views are scanned, not the adapter's items, so a row that is not laid out
   * yet gives null. The caller's await then simply tries again. contentEquals compares the
   * TextView's CharSequence without needing a String.
   */
  private static View rowWith(RecyclerView list, String text) {
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView line = list.getChildAt(i).findViewById(R.id.search_suggestion_line1);
      if (line != null && text.contentEquals(line.getText())) {
        return list.getChildAt(i);
      }
    }
    return null;
  }
}
