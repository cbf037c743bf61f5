package app.bankinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.address.SettingsPagerFragment;
import com.google.android.material.tabs.TabLayout;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryJobsTest;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A shopper whose bank account is not verified: taking a job asks for bank info, and a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BankInfoJobsTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  private void click(int id) {
    AppStart.await("view " + id, () -> {
      View v = app.activity.findViewById(id);
      return v != null && v.isShown();
    });
    app.activity.findViewById(id).performClick();
  }

  @Before
  public void unverifiedAccount() {
    AppStart.server.table("bankAccounts", false).get(0).getAsJsonObject().addProperty("is_verified", false);
    DeliveryJobsTest.shopperWithLocation(app);
  }

  @Test
  public void takingAJobWithoutAVerifiedAccountAsksForBankInfo() {
    DeliveryJobsTest.openAcceptScreen(app);
    click(R.id.notification_accept_job_yes);
    app.awaitTop(BankInfoRequiredFragment.class);
    assertTrue(AppStart.server.requests().toString().contains("/accept"));
    assertEquals(2, DeliveryJobsTest.shopperJobs());
  }

  @Test
  public void wrongVerificationCodeIsRefused() {
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_JOBS"));
    AppStart.await("account tab", () -> app.activity.findViewById(R.id.delivery_tabs) != null);
    ((TabLayout) app.activity.findViewById(R.id.delivery_tabs)).getTabAt(2).select();
    click(R.id.account_settings_btn);
    app.awaitTop(SettingsPagerFragment.class);
    click(R.id.config_payment_bank_info_verification_notification_button_confirm);
    app.awaitTop(BankInfoVerificationFragment.class);
    click(R.id.bank_info_verification_button_verify);
    app.awaitTop(CodeInputFragment.class);
    ((EditText) app.activity.findViewById(R.id.code_input_sponge)).setText("AB12");
    click(R.id.bank_info_code_input_button_submit);
    AppStart.await("support offered", () -> app.activity.findViewById(R.id.bank_info_code_input_button_support).isShown());
    assertTrue(AppStart.server.requests().toString().contains("PUT /api/v3/users/2/bank-accounts/1"));
    assertEquals(false, AppStart.server.table("bankAccounts", true).get(0).getAsJsonObject().get("is_verified").getAsBoolean());
  }
}
