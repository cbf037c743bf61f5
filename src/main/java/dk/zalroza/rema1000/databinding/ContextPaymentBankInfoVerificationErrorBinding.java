/*
 * Holds typed references into the layout for correcting bank account details: two buttons, a title
 * and a text, three ProfileInputField inputs, a confirm-account section with its SwitchCompat, a
 * Space and a Barrier. inflate creates the view tree and passes its root to bind, which resolves
 * eleven ids in a fixed order and either builds the holder or throws a NullPointerException naming
 * the first id it could not find. The fields are final and set once in the private constructor, so
 * a caller who has a binding can read each one without a null check. getRoot returns the root
 * ConstraintLayout that the views were found under.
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

public final class ContextPaymentBankInfoVerificationErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton bankInfoButtonSave;

  @NonNull
  public final CustomFontButton bankInfoButtonSupport;

  /**
   * A second ConstraintLayout, separate from the root; it is found by id like any other child, and
   * the lookup in bind searches nested views, so the switch below can be reached whether or not it
   * sits inside this layout.
   */
  @NonNull
  public final ConstraintLayout bankInfoConfirmAccount;

  @NonNull
  public final SwitchCompat bankInfoConfirmAccountSwitch;

  @NonNull
  public final ProfileInputField bankInfoInputAccountNo;

  /**
   * Space and Barrier are bound even though they draw nothing; they are still views with ids, so
   * bind fails if either is absent from the layout.
   */
  @NonNull
  public final Space bankInfoInputAccountSpacer;

  @NonNull
  public final ProfileInputField bankInfoInputBank;

  /**
   * A ConstraintLayout helper; it is still a View, so findChildViewById can return it like the
   * input fields.
   */
  @NonNull
  public final Barrier bankInfoInputBarrier;

  @NonNull
  public final ProfileInputField bankInfoInputRegNo;

  @NonNull
  public final CustomFontTextView bankInfoText;

  @NonNull
  public final CustomFontTextView bankInfoTitle;

  private ContextPaymentBankInfoVerificationErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton bankInfoButtonSave,
      @NonNull CustomFontButton bankInfoButtonSupport,
      @NonNull ConstraintLayout bankInfoConfirmAccount,
      @NonNull SwitchCompat bankInfoConfirmAccountSwitch,
      @NonNull ProfileInputField bankInfoInputAccountNo,
      @NonNull Space bankInfoInputAccountSpacer, @NonNull ProfileInputField bankInfoInputBank,
      @NonNull Barrier bankInfoInputBarrier, @NonNull ProfileInputField bankInfoInputRegNo,
      @NonNull CustomFontTextView bankInfoText, @NonNull CustomFontTextView bankInfoTitle) {
    this.rootView = rootView;
    this.bankInfoButtonSave = bankInfoButtonSave;
    this.bankInfoButtonSupport = bankInfoButtonSupport;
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
  public static ContextPaymentBankInfoVerificationErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextPaymentBankInfoVerificationErrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but without attaching, because attaching in
    // inflate would make it return the parent and bind would search the wrong view.
    View root = inflater.inflate(LayoutIds.context_payment_bank_info_verification_error, parent, false);
    if (attachToParent) {
      // Only done when asked; a null parent with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextPaymentBankInfoVerificationErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is overwritten just before each lookup, so a break leaves it naming the view that was
    // missing. findChildViewById searches the root's children and their subtrees but not the root
    // itself, and returns null when the root is not a ViewGroup, which would make the first id,
    // the save button, the one reported.
    missingId: {
      id = ResourceIds.bank_info_button_save;
      CustomFontButton bankInfoButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoButtonSave == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_button_support;
      CustomFontButton bankInfoButtonSupport = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoButtonSupport == null) {
        break missingId;
      }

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

      id = ResourceIds.bank_info_input_barrier;
      // A Barrier is a ConstraintLayout helper and is found by id here like any other view.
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

      // Every one of the eleven checks passed; the root must also be a ConstraintLayout for the
      // cast to succeed.
      return new ContextPaymentBankInfoVerificationErrorBinding((ConstraintLayout) rootView,
          bankInfoButtonSave, bankInfoButtonSupport, bankInfoConfirmAccount,
          bankInfoConfirmAccountSwitch, bankInfoInputAccountNo, bankInfoInputAccountSpacer,
          bankInfoInputBank, bankInfoInputBarrier, bankInfoInputRegNo, bankInfoText, bankInfoTitle);
    }
    // Converts the id left from the failed check into its package:type/entry name for the error
    // text; Resources.NotFoundException is thrown instead when the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
