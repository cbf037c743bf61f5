/*
 * Binds the five required children of LayoutIds.fragment_order_created_collect to final fields
 * under a ConstraintLayout root: a bottom guideline, a continue button, a disclaimer view and two
 * text views. Both inflate overloads end in bind, which also works on a view inflated elsewhere.
 * bind either returns a fully populated object or throws, so no field is null after construction.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.DisclaimerView;

public final class FragmentOrderCreatedCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final CustomFontButton orderCreatedCollectContinue;

  @NonNull
  public final DisclaimerView orderCreatedCollectDisclaimer;

  @NonNull
  public final CustomFontTextView orderCreatedCollectHeader;

  @NonNull
  public final CustomFontTextView orderCreatedCollectText;

  private FragmentOrderCreatedCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline marginContentBottom,
      @NonNull CustomFontButton orderCreatedCollectContinue,
      @NonNull DisclaimerView orderCreatedCollectDisclaimer,
      @NonNull CustomFontTextView orderCreatedCollectHeader,
      @NonNull CustomFontTextView orderCreatedCollectText) {
    this.rootView = rootView;
    this.marginContentBottom = marginContentBottom;
    this.orderCreatedCollectContinue = orderCreatedCollectContinue;
    this.orderCreatedCollectDisclaimer = orderCreatedCollectDisclaimer;
    this.orderCreatedCollectHeader = orderCreatedCollectHeader;
    this.orderCreatedCollectText = orderCreatedCollectText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderCreatedCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderCreatedCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params and the root stays
    // detached; with true it is added to the parent before binding.
    View root = inflater.inflate(LayoutIds.fragment_order_created_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderCreatedCollectBinding bind(@NonNull View rootView) {
    int id;
    // If several views are missing, only the first in this order is reported:
    // margin_content_bottom, then continue, disclaimer, header, text. This is because id is
    // overwritten just before each lookup.
    missingId: {
      id = ResourceIds.margin_content_bottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.order_created_collect_continue;
      CustomFontButton orderCreatedCollectContinue = ViewBindings.findChildViewById(rootView, id);
      if (orderCreatedCollectContinue == null) {
        break missingId;
      }

      id = ResourceIds.order_created_collect_disclaimer;
      DisclaimerView orderCreatedCollectDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (orderCreatedCollectDisclaimer == null) {
        break missingId;
      }

      id = ResourceIds.order_created_collect_header;
      CustomFontTextView orderCreatedCollectHeader = ViewBindings.findChildViewById(rootView, id);
      if (orderCreatedCollectHeader == null) {
        break missingId;
      }

      id = ResourceIds.order_created_collect_text;
      CustomFontTextView orderCreatedCollectText = ViewBindings.findChildViewById(rootView, id);
      if (orderCreatedCollectText == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The arguments follow the constructor's
      // parameter order, which must stay in step with the fields if a view is added or removed.
      return new FragmentOrderCreatedCollectBinding((ConstraintLayout) rootView,
          marginContentBottom, orderCreatedCollectContinue, orderCreatedCollectDisclaimer,
          orderCreatedCollectHeader, orderCreatedCollectText);
    }
    // The exception is thrown at bind time, so a layout that lacks a view fails here, naming the
    // ID, rather than leaving a null field for later code to hit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
