/*
 * Wraps the bank-info code-input layout: inflate loads it, and bind finds its five required
 * children by id and stores them in final public fields next to the root. The buttons, texts and
 * the AppCompatEditText field are reached through the fields, and the root through getRoot. The
 * root must be a ConstraintLayout. bind throws a NullPointerException naming the first missing id
 * rather than returning a partly filled holder.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ContextPaymentBankInfoVerificationCodeInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton bankInfoCodeInputButtonSubmit;

  @NonNull
  public final CustomFontButton bankInfoCodeInputButtonSupport;

  @NonNull
  public final CustomFontTextView bankInfoCodeInputText;

  @NonNull
  public final CustomFontTextView bankInfoCodeInputTitle;

  /**
   * Declared as AppCompatEditText, so bind hands back whatever view carries this id, typed as
   * AppCompatEditText.
   */
  @NonNull
  public final AppCompatEditText codeInputSponge;

  private ContextPaymentBankInfoVerificationCodeInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton bankInfoCodeInputButtonSubmit,
      @NonNull CustomFontButton bankInfoCodeInputButtonSupport,
      @NonNull CustomFontTextView bankInfoCodeInputText,
      @NonNull CustomFontTextView bankInfoCodeInputTitle, @NonNull AppCompatEditText codeInputSponge) {
    this.rootView = rootView;
    this.bankInfoCodeInputButtonSubmit = bankInfoCodeInputButtonSubmit;
    this.bankInfoCodeInputButtonSupport = bankInfoCodeInputButtonSupport;
    this.bankInfoCodeInputText = bankInfoCodeInputText;
    this.bankInfoCodeInputTitle = bankInfoCodeInputTitle;
    this.codeInputSponge = codeInputSponge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextPaymentBankInfoVerificationCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextPaymentBankInfoVerificationCodeInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; the attach flag stays false so that inflate returns
    // the layout's own root, which bind then searches.
    View root = inflater.inflate(LayoutIds.context_payment_bank_info_verification_code_input, parent, false);
    // Adding the view here, after inflating, gives the same result as inflating with attach true,
    // but keeps the root reference; parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextPaymentBankInfoVerificationCodeInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Labeled block: any failed lookup breaks out with id set to the view it was looking for.
    // Lookups go from the submit button to the AppCompatEditText, so if that one and the support
    // button are both missing, only the support button is reported.
    missingId: {
      id = ResourceIds.bank_info_code_input_button_submit;
      CustomFontButton bankInfoCodeInputButtonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoCodeInputButtonSubmit == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_code_input_button_support;
      CustomFontButton bankInfoCodeInputButtonSupport = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoCodeInputButtonSupport == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_code_input_text;
      CustomFontTextView bankInfoCodeInputText = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoCodeInputText == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_code_input_title;
      CustomFontTextView bankInfoCodeInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoCodeInputTitle == null) {
        break missingId;
      }

      id = ResourceIds.code_input_sponge;
      AppCompatEditText codeInputSponge = ViewBindings.findChildViewById(rootView, id);
      if (codeInputSponge == null) {
        break missingId;
      }

      // All five children were found, so every public field is non-null; a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      return new ContextPaymentBankInfoVerificationCodeInputBinding((ConstraintLayout) rootView,
          bankInfoCodeInputButtonSubmit, bankInfoCodeInputButtonSupport, bankInfoCodeInputText,
          bankInfoCodeInputTitle, codeInputSponge);
    }
    // Builds the message from the resource name of the id left by the failed check, in
    // package:type/entry form; an id unknown to these resources throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
