/*
 * Holds typed references into a layout with a ConstraintLayout root: two buttons, a Space between
 * them, a text and a title. inflate loads the layout, optionally adds it to a parent, then calls
 * bind. bind looks up all five children in declaration order, breaks out of the labelled block at
 * the first one that is null, and builds the binding only when none are. A missing view turns into
 * a NullPointerException whose message carries that view's resource name.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ContextBelbeTorPaymentNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton belbeTorPaymentNoticeButtonContinue;

  /**
   * The Space draws nothing, yet bind treats it like every other field: a layout without it fails
   * to bind.
   */
  @NonNull
  public final Space belbeTorPaymentNoticeButtonSpacing;

  @NonNull
  public final CustomFontButton belbeTorPaymentNoticeButtonUseBelbeTor;

  @NonNull
  public final CustomFontTextView belbeTorPaymentNoticeText;

  @NonNull
  public final CustomFontTextView belbeTorPaymentNoticeTitle;

  /**
   * Private; instances come only from bind, so every field here is non-null from construction
   * onward.
   */
  private ContextBelbeTorPaymentNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton belbeTorPaymentNoticeButtonContinue,
      @NonNull Space belbeTorPaymentNoticeButtonSpacing,
      @NonNull CustomFontButton belbeTorPaymentNoticeButtonUseBelbeTor,
      @NonNull CustomFontTextView belbeTorPaymentNoticeText,
      @NonNull CustomFontTextView belbeTorPaymentNoticeTitle) {
    this.rootView = rootView;
    this.belbeTorPaymentNoticeButtonContinue = belbeTorPaymentNoticeButtonContinue;
    this.belbeTorPaymentNoticeButtonSpacing = belbeTorPaymentNoticeButtonSpacing;
    this.belbeTorPaymentNoticeButtonUseBelbeTor = belbeTorPaymentNoticeButtonUseBelbeTor;
    this.belbeTorPaymentNoticeText = belbeTorPaymentNoticeText;
    this.belbeTorPaymentNoticeTitle = belbeTorPaymentNoticeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextBelbeTorPaymentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view tree; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextBelbeTorPaymentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot is false; attaching happens only through
    // addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.contextBelbeTorPaymentNotice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextBelbeTorPaymentNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is continue button, spacing, use button, text, title; for example, if only
      // the title is absent, four lookups succeed and id is left at the title's id when the block
      // is left.
      id = ResourceIds.belbeTorPaymentNoticeButtonContinue;
      CustomFontButton belbeTorPaymentNoticeButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorPaymentNoticeButtonContinue == null) {
        break missingId;
      }

      id = ResourceIds.belbeTorPaymentNoticeButtonSpacing;
      Space belbeTorPaymentNoticeButtonSpacing = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorPaymentNoticeButtonSpacing == null) {
        break missingId;
      }

      id = ResourceIds.belbeTorPaymentNoticeButtonUseBelbeTor;
      CustomFontButton belbeTorPaymentNoticeButtonUseBelbeTor = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorPaymentNoticeButtonUseBelbeTor == null) {
        break missingId;
      }

      id = ResourceIds.belbeTorPaymentNoticeText;
      CustomFontTextView belbeTorPaymentNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorPaymentNoticeText == null) {
        break missingId;
      }

      id = ResourceIds.belbeTorPaymentNoticeTitle;
      CustomFontTextView belbeTorPaymentNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (belbeTorPaymentNoticeTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the root is cast to ConstraintLayout,
      // which throws if the layout's root is another type.
      return new ContextBelbeTorPaymentNoticeBinding((ConstraintLayout) rootView,
          belbeTorPaymentNoticeButtonContinue, belbeTorPaymentNoticeButtonSpacing,
          belbeTorPaymentNoticeButtonUseBelbeTor, belbeTorPaymentNoticeText,
          belbeTorPaymentNoticeTitle);
    }
    // id is the id of the first failed lookup, not of every missing view, so fixing one missing
    // view can reveal the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
