/*
 * Binds a ConstraintLayout view tree with three required children (one CustomFontButton and two
 * CustomFontTextView) to public final fields. inflate builds the tree from
 * LayoutIds.context_payment_bank_info_required and passes it to bind. bind checks the three ids in
 * order and throws a NullPointerException naming the first one not found; otherwise it casts the
 * root and builds the binding.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ContextPaymentBankInfoRequiredBinding implements ViewBinding {
  /**
   * Exposed by getRoot; the cast to ConstraintLayout in bind fixes its type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton bankInfoRequiredButtonGotoSettings;

  @NonNull
  public final CustomFontTextView bankInfoRequiredText;

  @NonNull
  public final CustomFontTextView bankInfoRequiredTitle;

  /**
   * Only bind calls this, after null-checking each of the three views.
   */
  private ContextPaymentBankInfoRequiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton bankInfoRequiredButtonGotoSettings,
      @NonNull CustomFontTextView bankInfoRequiredText,
      @NonNull CustomFontTextView bankInfoRequiredTitle) {
    this.rootView = rootView;
    this.bankInfoRequiredButtonGotoSettings = bankInfoRequiredButtonGotoSettings;
    this.bankInfoRequiredText = bankInfoRequiredText;
    this.bankInfoRequiredTitle = bankInfoRequiredTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextPaymentBankInfoRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextPaymentBankInfoRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the layout root that bind must receive,
    // instead of parent.
    View root = inflater.inflate(LayoutIds.context_payment_bank_info_required, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextPaymentBankInfoRequiredBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // If all three ids are missing, only this first one is reported, because the block is left
      // at the first null.
      id = ResourceIds.bank_info_required_button_goto_settings;
      CustomFontButton bankInfoRequiredButtonGotoSettings = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoRequiredButtonGotoSettings == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_required_text;
      CustomFontTextView bankInfoRequiredText = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoRequiredText == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_required_title;
      CustomFontTextView bankInfoRequiredTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoRequiredTitle == null) {
        break missingId;
      }

      return new ContextPaymentBankInfoRequiredBinding((ConstraintLayout) rootView,
          bankInfoRequiredButtonGotoSettings, bankInfoRequiredText, bankInfoRequiredTitle);
    }
    // id still holds the value that failed, so the message names exactly the view that broke the
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
