/*
 * Binds the small confirmation layout shown once bank info is verified: a title, a text and an OK
 * button. inflate produces the view tree and bind fills the holder, failing fast with a
 * NullPointerException if any of the three ids is absent.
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

public final class ContextPaymentBankInfoVerifiedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton bankInfoVerifiedButtonOk;

  @NonNull
  public final CustomFontTextView bankInfoVerifiedText;

  @NonNull
  public final CustomFontTextView bankInfoVerifiedTitle;

  /**
   * Private so that every instance comes from bind, with all three views already checked for null.
   */
  private ContextPaymentBankInfoVerifiedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton bankInfoVerifiedButtonOk,
      @NonNull CustomFontTextView bankInfoVerifiedText,
      @NonNull CustomFontTextView bankInfoVerifiedTitle) {
    this.rootView = rootView;
    this.bankInfoVerifiedButtonOk = bankInfoVerifiedButtonOk;
    this.bankInfoVerifiedText = bankInfoVerifiedText;
    this.bankInfoVerifiedTitle = bankInfoVerifiedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextPaymentBankInfoVerifiedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextPaymentBankInfoVerifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; the attach flag stays false so the returned view is
    // the layout root itself.
    View root = inflater.inflate(LayoutIds.context_payment_bank_info_verified, parent, false);
    // Attaching is done by hand so the root reference survives; parent must be non-null in this
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextPaymentBankInfoVerifiedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run button, text, then title, and id holds the current one, so with the text and
    // title both missing the error names the text.
    missingId: {
      id = ResourceIds.bank_info_verified_button_ok;
      CustomFontButton bankInfoVerifiedButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoVerifiedButtonOk == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_verified_text;
      CustomFontTextView bankInfoVerifiedText = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoVerifiedText == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_verified_title;
      CustomFontTextView bankInfoVerifiedTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoVerifiedTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups found their views; a root that is not a
      // ConstraintLayout fails the cast here.
      return new ContextPaymentBankInfoVerifiedBinding((ConstraintLayout) rootView,
          bankInfoVerifiedButtonOk, bankInfoVerifiedText, bankInfoVerifiedTitle);
    }
    // The message carries the package:type/entry name of the missing id; an id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
