/*
 * Gives typed access to the six required child views of the bank-info verification layout. inflate
 * loads the layout and hands its root to bind, which looks up each view by id and wraps all of
 * them, with the root, in one immutable holder; getRoot returns that root for placing on screen.
 * bind can also be called directly on a view inflated elsewhere, as long as the root is a
 * ConstraintLayout and contains all six ids. The constructor is private, so bind is the only way
 * an instance is made, and every field is assigned exactly once there.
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
import dk.zalroza.rema1000.widget.SliderView;

public final class ContextPaymentBankInfoVerificationBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the given root to it, so a root of any other
   * ViewGroup type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton bankInfoVerificationButtonError;

  @NonNull
  public final CustomFontButton bankInfoVerificationButtonSupport;

  @NonNull
  public final CustomFontButton bankInfoVerificationButtonVerify;

  @NonNull
  public final SliderView bankInfoVerificationSlider;

  @NonNull
  public final CustomFontTextView bankInfoVerificationText;

  @NonNull
  public final CustomFontTextView bankInfoVerificationTitle;

  private ContextPaymentBankInfoVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton bankInfoVerificationButtonError,
      @NonNull CustomFontButton bankInfoVerificationButtonSupport,
      @NonNull CustomFontButton bankInfoVerificationButtonVerify,
      @NonNull SliderView bankInfoVerificationSlider,
      @NonNull CustomFontTextView bankInfoVerificationText,
      @NonNull CustomFontTextView bankInfoVerificationTitle) {
    this.rootView = rootView;
    this.bankInfoVerificationButtonError = bankInfoVerificationButtonError;
    this.bankInfoVerificationButtonSupport = bankInfoVerificationButtonSupport;
    this.bankInfoVerificationButtonVerify = bankInfoVerificationButtonVerify;
    this.bankInfoVerificationSlider = bankInfoVerificationSlider;
    this.bankInfoVerificationText = bankInfoVerificationText;
    this.bankInfoVerificationTitle = bankInfoVerificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextPaymentBankInfoVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_* attributes, so the root gets layout
    // params only when it is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextPaymentBankInfoVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left false here because inflating with attach true would return the parent rather than the
    // layout root that bind needs.
    View root = inflater.inflate(LayoutIds.context_payment_bank_info_verification, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextPaymentBankInfoVerificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id before searching, so when a view is absent, id still holds that
    // view's id as the break leaves the block; the checks run in a fixed order, so if both the
    // slider and the title are missing, the error names the slider.
    missingId: {
      id = ResourceIds.bank_info_verification_button_error;
      CustomFontButton bankInfoVerificationButtonError = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoVerificationButtonError == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_verification_button_support;
      CustomFontButton bankInfoVerificationButtonSupport = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoVerificationButtonSupport == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_verification_button_verify;
      CustomFontButton bankInfoVerificationButtonVerify = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoVerificationButtonVerify == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_verification_slider;
      SliderView bankInfoVerificationSlider = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoVerificationSlider == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_verification_text;
      CustomFontTextView bankInfoVerificationText = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoVerificationText == null) {
        break missingId;
      }

      id = ResourceIds.bank_info_verification_title;
      CustomFontTextView bankInfoVerificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoVerificationTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups found their views; the cast requires the given root to
      // be a ConstraintLayout.
      return new ContextPaymentBankInfoVerificationBinding((ConstraintLayout) rootView,
          bankInfoVerificationButtonError, bankInfoVerificationButtonSupport,
          bankInfoVerificationButtonVerify, bankInfoVerificationSlider, bankInfoVerificationText,
          bankInfoVerificationTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, and
    // throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
