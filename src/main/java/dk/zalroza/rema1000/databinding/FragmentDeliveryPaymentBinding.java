/*
 * Collects the twelve required views of the delivery payment layout into final fields, so screen
 * code can reach them without repeated lookups. inflate parses the layout and hands its root to
 * bind. bind checks each child by id in a fixed order and gives up with an exception at the first
 * one that is absent. Only when all twelve are found does bind cast the root to ConstraintLayout
 * and pass everything to the private constructor. The resulting holder stays bound to that single
 * view tree for its life.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentDeliveryPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final CustomFontButton deliveryPaymentButtonAlternate;

  @NonNull
  public final CustomFontButton deliveryPaymentButtonContinue;

  @NonNull
  public final FrameLayout deliveryPaymentContentView;

  @NonNull
  public final CustomFontTextView deliveryPaymentItemsHeader;

  @NonNull
  public final RecyclerView deliveryPaymentItemsRecyclerView;

  @NonNull
  public final ProgressView deliveryPaymentProgressView;

  @NonNull
  public final NestedScrollView deliveryPaymentScrollView;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  /**
   * Assigns fields without null checks; it is private and reached only from bind, after every
   * lookup there has succeeded.
   */
  private FragmentDeliveryPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack,
      @NonNull CustomFontButton deliveryPaymentButtonAlternate,
      @NonNull CustomFontButton deliveryPaymentButtonContinue,
      @NonNull FrameLayout deliveryPaymentContentView,
      @NonNull CustomFontTextView deliveryPaymentItemsHeader,
      @NonNull RecyclerView deliveryPaymentItemsRecyclerView,
      @NonNull ProgressView deliveryPaymentProgressView,
      @NonNull NestedScrollView deliveryPaymentScrollView, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop, @NonNull View toolbarBackground,
      @NonNull CustomFontTextView toolbarHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.deliveryPaymentButtonAlternate = deliveryPaymentButtonAlternate;
    this.deliveryPaymentButtonContinue = deliveryPaymentButtonContinue;
    this.deliveryPaymentContentView = deliveryPaymentContentView;
    this.deliveryPaymentItemsHeader = deliveryPaymentItemsHeader;
    this.deliveryPaymentItemsRecyclerView = deliveryPaymentItemsRecyclerView;
    this.deliveryPaymentProgressView = deliveryPaymentProgressView;
    this.deliveryPaymentScrollView = deliveryPaymentScrollView;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.toolbarBackground = toolbarBackground;
    this.toolbarHeader = toolbarHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received, which is the top of the inflated layout when called via
    // inflate.
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the root starts detached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the result the layout root even when a parent is
    // given; the parent is still used to build the root's layout params, and attaching is left to
    // the next step.
    View root = inflater.inflate(LayoutIds.fragmentDeliveryPayment, parent, false);
    // When attachToParent is true the parent has to be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryPaymentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set when the view is missing.
    int id;
    // All twelve lookups break out of this one block on a miss, so the throw after it is written
    // once; success always returns from inside.
    missingId: {
      id = ResourceIds.btnBack;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.deliveryPaymentButtonAlternate;
      // findChildViewById looks only below the root and returns null for an absent id; a view of
      // the wrong class under the right id fails the implicit cast with ClassCastException rather
      // than returning null.
      CustomFontButton deliveryPaymentButtonAlternate = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentButtonAlternate == null) {
        break missingId;
      }

      id = ResourceIds.deliveryPaymentButtonContinue;
      CustomFontButton deliveryPaymentButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentButtonContinue == null) {
        break missingId;
      }

      id = ResourceIds.deliveryPaymentContentView;
      FrameLayout deliveryPaymentContentView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentContentView == null) {
        break missingId;
      }

      id = ResourceIds.deliveryPaymentItemsHeader;
      CustomFontTextView deliveryPaymentItemsHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentItemsHeader == null) {
        break missingId;
      }

      id = ResourceIds.deliveryPaymentItemsRecyclerView;
      RecyclerView deliveryPaymentItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentItemsRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.deliveryPaymentProgressView;
      ProgressView deliveryPaymentProgressView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentProgressView == null) {
        break missingId;
      }

      id = ResourceIds.deliveryPaymentScrollView;
      NestedScrollView deliveryPaymentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentScrollView == null) {
        break missingId;
      }

      id = ResourceIds.marginContentBottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.marginContentTop;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = ResourceIds.toolbarHeader;
      CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      // The root cast happens last, so a layout missing a child reports that child even if its
      // root is also not a ConstraintLayout.
      return new FragmentDeliveryPaymentBinding((ConstraintLayout) rootView, btnBack,
          deliveryPaymentButtonAlternate, deliveryPaymentButtonContinue, deliveryPaymentContentView,
          deliveryPaymentItemsHeader, deliveryPaymentItemsRecyclerView, deliveryPaymentProgressView,
          deliveryPaymentScrollView, marginContentBottom, marginContentTop, toolbarBackground,
          toolbarHeader);
    }
    // The id left in place names the first absent view in lookup order: if btnBack is present but
    // deliveryPaymentButtonAlternate is not, the message names the latter and no later view is
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
