/*
 * Binds the ten child views of the bank account settings layout to the container it is inflated
 * into. inflate attaches the layout to the given parent and then binds that parent, so getRoot
 * returns the caller's container. bind resolves the children one at a time in the alphabetical
 * order of their field names. It stops at the first missing id, so a single absent view prevents
 * any binding from being made.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.BankAccountVerificationNotification;
import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

import java.util.Objects;

public final class LayoutBankAccountSettingsBinding implements ViewBinding {
  /**
   * Set to the container passed to inflate or the view passed to bind; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomFontTextView configPaymentAccountValidated;

  @NonNull
  public final BankAccountVerificationNotification configPaymentAccountVerificationNotification;

  /**
   * configPaymentBankInfo and configPaymentBankInfoNone are separate containers, a
   * ConstraintLayout and a LinearLayout. Both must be present in the layout for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout configPaymentBankInfo;

  @NonNull
  public final CustomFontTextView configPaymentBankInfoAccountNo;

  @NonNull
  public final CustomFontTextView configPaymentBankInfoBank;

  /**
   * The delete control is an image button, while the edit and register controls below are
   * CustomFontButton instances.
   */
  @NonNull
  public final AppCompatImageButton configPaymentBankInfoButtonDelete;

  @NonNull
  public final CustomFontButton configPaymentBankInfoButtonEdit;

  @NonNull
  public final CustomFontButton configPaymentBankInfoButtonRegister;

  @NonNull
  public final LinearLayout configPaymentBankInfoNone;

  @NonNull
  public final CustomFontTextView configPaymentBankInfoRegNo;

  private LayoutBankAccountSettingsBinding(@NonNull View rootView,
      @NonNull CustomFontTextView configPaymentAccountValidated,
      @NonNull BankAccountVerificationNotification configPaymentAccountVerificationNotification,
      @NonNull ConstraintLayout configPaymentBankInfo,
      @NonNull CustomFontTextView configPaymentBankInfoAccountNo,
      @NonNull CustomFontTextView configPaymentBankInfoBank,
      @NonNull AppCompatImageButton configPaymentBankInfoButtonDelete,
      @NonNull CustomFontButton configPaymentBankInfoButtonEdit,
      @NonNull CustomFontButton configPaymentBankInfoButtonRegister,
      @NonNull LinearLayout configPaymentBankInfoNone,
      @NonNull CustomFontTextView configPaymentBankInfoRegNo) {
    this.rootView = rootView;
    this.configPaymentAccountValidated = configPaymentAccountValidated;
    this.configPaymentAccountVerificationNotification = configPaymentAccountVerificationNotification;
    this.configPaymentBankInfo = configPaymentBankInfo;
    this.configPaymentBankInfoAccountNo = configPaymentBankInfoAccountNo;
    this.configPaymentBankInfoBank = configPaymentBankInfoBank;
    this.configPaymentBankInfoButtonDelete = configPaymentBankInfoButtonDelete;
    this.configPaymentBankInfoButtonEdit = configPaymentBankInfoButtonEdit;
    this.configPaymentBankInfoButtonRegister = configPaymentBankInfoButtonRegister;
    this.configPaymentBankInfoNone = configPaymentBankInfoNone;
    this.configPaymentBankInfoRegNo = configPaymentBankInfoRegNo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBankAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is checked before inflating because the layout's content goes straight into it and it
    // then serves as the binding root; null fails with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the content to parent and returns parent, so its result is
    // not needed; bind then searches parent for the children just added.
    inflater.inflate(LayoutIds.layout_bank_account_settings, parent);
    return LayoutBankAccountSettingsBinding.bind(parent);
  }

  @NonNull
  public static LayoutBankAccountSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup's constant, so
    // the code after the block knows which view was missing. Reaching the end of the block means
    // all ten were found.
    missingId: {
      id = ResourceIds.config_payment_account_validated;
      CustomFontTextView configPaymentAccountValidated = ViewBindings.findChildViewById(rootView, id);
      if (configPaymentAccountValidated == null) {
        break missingId;
      }

      id = ResourceIds.config_payment_account_verification_notification;
      // findChildViewById is generic, so assigning its result to
      // BankAccountVerificationNotification inserts a runtime cast. A view of another class under
      // this id throws ClassCastException instead of the missing-view error.
      BankAccountVerificationNotification configPaymentAccountVerificationNotification = ViewBindings.findChildViewById(rootView, id);
      if (configPaymentAccountVerificationNotification == null) {
        break missingId;
      }

      id = ResourceIds.config_payment_bank_info;
      ConstraintLayout configPaymentBankInfo = ViewBindings.findChildViewById(rootView, id);
      if (configPaymentBankInfo == null) {
        break missingId;
      }

      id = ResourceIds.config_payment_bank_info_account_no;
      CustomFontTextView configPaymentBankInfoAccountNo = ViewBindings.findChildViewById(rootView, id);
      if (configPaymentBankInfoAccountNo == null) {
        break missingId;
      }

      id = ResourceIds.config_payment_bank_info_bank;
      CustomFontTextView configPaymentBankInfoBank = ViewBindings.findChildViewById(rootView, id);
      if (configPaymentBankInfoBank == null) {
        break missingId;
      }

      id = ResourceIds.config_payment_bank_info_button_delete;
      AppCompatImageButton configPaymentBankInfoButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (configPaymentBankInfoButtonDelete == null) {
        break missingId;
      }

      id = ResourceIds.config_payment_bank_info_button_edit;
      CustomFontButton configPaymentBankInfoButtonEdit = ViewBindings.findChildViewById(rootView, id);
      if (configPaymentBankInfoButtonEdit == null) {
        break missingId;
      }

      id = ResourceIds.config_payment_bank_info_button_register;
      CustomFontButton configPaymentBankInfoButtonRegister = ViewBindings.findChildViewById(rootView, id);
      if (configPaymentBankInfoButtonRegister == null) {
        break missingId;
      }

      id = ResourceIds.config_payment_bank_info_none;
      LinearLayout configPaymentBankInfoNone = ViewBindings.findChildViewById(rootView, id);
      if (configPaymentBankInfoNone == null) {
        break missingId;
      }

      id = ResourceIds.config_payment_bank_info_reg_no;
      CustomFontTextView configPaymentBankInfoRegNo = ViewBindings.findChildViewById(rootView, id);
      if (configPaymentBankInfoRegNo == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      return new LayoutBankAccountSettingsBinding(rootView, configPaymentAccountValidated,
          configPaymentAccountVerificationNotification, configPaymentBankInfo,
          configPaymentBankInfoAccountNo, configPaymentBankInfoBank,
          configPaymentBankInfoButtonDelete, configPaymentBankInfoButtonEdit,
          configPaymentBankInfoButtonRegister, configPaymentBankInfoNone,
          configPaymentBankInfoRegNo);
    }
    // If the first nine views resolve but the registration number text does not, id equals
    // ResourceIds.config_payment_bank_info_reg_no, and the exception message ends with the
    // resource name for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
