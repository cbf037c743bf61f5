/*
 * Binds a ConstraintLayout view tree with ten required children to public final fields. These are
 * a CustomFontButton, a nested ConstraintLayout, a SwitchCompat, three ProfileInputField, a Space,
 * a Barrier and two CustomFontTextView. inflate builds the tree from
 * LayoutIds.context_payment_bank_info_registration and passes it to bind. bind checks the ten ids
 * in a fixed order and throws a NullPointerException naming the first missing one. Only then does
 * it cast the root and call the private constructor.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProfileInputField;

public final class ContextPaymentBankInfoRegistrationBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton bankInfoButtonSave;

  /**
   * A ConstraintLayout of its own, separate from rootView; bind requires it to be present just
   * like the leaf views.
   */
  @NonNull
  public final ConstraintLayout bankInfoConfirmAccount;

  @NonNull
  public final SwitchCompat bankInfoConfirmAccountSwitch;

  @NonNull
  public final ProfileInputField bankInfoInputAccountNo;

  /**
   * Space and Barrier are layout helpers with no content, yet bind still requires both, so
   * removing either from the layout makes binding fail.
   */
  @NonNull
  public final Space bankInfoInputAccountSpacer;

  @NonNull
  public final ProfileInputField bankInfoInputBank;

  @NonNull
  public final Barrier bankInfoInputBarrier;

  @NonNull
  public final ProfileInputField bankInfoInputRegNo;

  @NonNull
  public final CustomFontTextView bankInfoText;

  @NonNull
  public final CustomFontTextView bankInfoTitle;

  /**
   * Private: bind is the only caller, and it passes all ten children only after each one was
   * found.
   */
  private ContextPaymentBankInfoRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton bankInfoButtonSave,
      @NonNull ConstraintLayout bankInfoConfirmAccount,
      @NonNull SwitchCompat bankInfoConfirmAccountSwitch,
      @NonNull ProfileInputField bankInfoInputAccountNo,
      @NonNull Space bankInfoInputAccountSpacer, @NonNull ProfileInputField bankInfoInputBank,
      @NonNull Barrier bankInfoInputBarrier, @NonNull ProfileInputField bankInfoInputRegNo,
      @NonNull CustomFontTextView bankInfoText, @NonNull CustomFontTextView bankInfoTitle) {
    this.rootView = rootView;
    this.bankInfoButtonSave = bankInfoButtonSave;
    this.bankInfoConfirmAccount = bankInfoConfirmAccount;
    this.bankInfoConfirmAccountSwitch = bankInfoConfirmAccountSwitch;
    this.bankInfoInputAccountNo = bankInfoInputAccountNo;
    this.bankInfoInputAccountSpacer = bankInfoInputAccountSpacer;
    this.bankInfoInputBank = bankInfoInputBank;
    this.bankInfoInputBarrier = bankInfoInputBarrier;
    this.bankInfoInputRegNo = bankInfoInputRegNo;
    this.bankInfoText = bankInfoText;
    this.bankInfoTitle = bankInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextPaymentBankInfoRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller owns placing getRoot into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextPaymentBankInfoRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind expects; a non-null
    // parent only lends its layout params.
    View root = inflater.inflate(LayoutIds.context_payment_bank_info_registration, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextPaymentBankInfoRegistrationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.bank_info_button_save;
      CustomFontButton bankInfoButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoButtonSave == null) {
        break missingId;
      }

      // This id must resolve to a ConstraintLayout; a different view class under it fails at this
      // assignment with ClassCastException.
      id = ResourceIds.bank_info_confirm_account;
      ConstraintLayout bankInfoConfirmAccount = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoConfirmAccount == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_confirm_account_switch;
      SwitchCompat bankInfoConfirmAccountSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoConfirmAccountSwitch == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_input_account_no;
      ProfileInputField bankInfoInputAccountNo = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoInputAccountNo == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_input_account_spacer;
      Space bankInfoInputAccountSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoInputAccountSpacer == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_input_bank;
      ProfileInputField bankInfoInputBank = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoInputBank == null) {
        break missingId;
      }

      // Lookups run in the same order as the constructor parameters, so when several ids are
      // missing the earliest one in this sequence is the one reported.
      id = ResourceIds.bank_info_input_barrier;
      Barrier bankInfoInputBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoInputBarrier == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_input_reg_no;
      ProfileInputField bankInfoInputRegNo = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoInputRegNo == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_text;
      CustomFontTextView bankInfoText = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoText == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_title;
      CustomFontTextView bankInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast on rootView happens here, after all ten lookups, so a wrong root
      // class shows up as ClassCastException only when every child exists.
      return new ContextPaymentBankInfoRegistrationBinding((ConstraintLayout) rootView,
          bankInfoButtonSave, bankInfoConfirmAccount, bankInfoConfirmAccountSwitch,
          bankInfoInputAccountNo, bankInfoInputAccountSpacer, bankInfoInputBank,
          bankInfoInputBarrier, bankInfoInputRegNo, bankInfoText, bankInfoTitle);
    }
    // Example: if bank_info_input_bank is missing, five lookups succeed, id holds the bank id at
    // the break, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
