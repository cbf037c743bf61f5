/*
 * Wraps a view tree and exposes six required child views (two CustomFontButton, one ProgressView
 * and three CustomFontTextView) as non-null fields, alongside its ConstraintLayout root. Both
 * inflate overloads end in bind. bind looks up each child by resource id in a fixed order and
 * calls the private constructor only after all six are found. If any lookup returns null, bind
 * throws a NullPointerException naming the first missing id, so a caller never gets a partly
 * filled binding.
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
import dk.zalroza.rema1000.widget.ProgressView;

public final class ContextOrderExternalDeliveryBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is typed as ConstraintLayout because bind casts
   * the given root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned once, in a constructor only bind calls after null-checking
   * every lookup, so none of these fields can hold null.
   */
  @NonNull
  public final CustomFontButton externalDeliveryButtonDeliveryTime;

  @NonNull
  public final CustomFontButton externalDeliveryButtonUpdateDelivery;

  @NonNull
  public final ProgressView externalDeliveryProgressView;

  @NonNull
  public final CustomFontTextView externalDeliveryText;

  @NonNull
  public final CustomFontTextView externalDeliveryTimeHeader;

  @NonNull
  public final CustomFontTextView externalDeliveryTitle;

  private ContextOrderExternalDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton externalDeliveryButtonDeliveryTime,
      @NonNull CustomFontButton externalDeliveryButtonUpdateDelivery,
      @NonNull ProgressView externalDeliveryProgressView,
      @NonNull CustomFontTextView externalDeliveryText,
      @NonNull CustomFontTextView externalDeliveryTimeHeader,
      @NonNull CustomFontTextView externalDeliveryTitle) {
    this.rootView = rootView;
    this.externalDeliveryButtonDeliveryTime = externalDeliveryButtonDeliveryTime;
    this.externalDeliveryButtonUpdateDelivery = externalDeliveryButtonUpdateDelivery;
    this.externalDeliveryProgressView = externalDeliveryProgressView;
    this.externalDeliveryText = externalDeliveryText;
    this.externalDeliveryTimeHeader = externalDeliveryTimeHeader;
    this.externalDeliveryTitle = externalDeliveryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and its layout_ attributes get no
   * container to apply to; the caller must place getRoot into a hierarchy itself.
   */
  @NonNull
  public static ContextOrderExternalDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextOrderExternalDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent, while a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(LayoutIds.context_order_external_delivery, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent makes this addView
    // call throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextOrderExternalDeliveryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.external_delivery_button_delivery_time;
      CustomFontButton externalDeliveryButtonDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (externalDeliveryButtonDeliveryTime == null) {
        break missingId;
      }

      id = ResourceIds.external_delivery_button_update_delivery;
      CustomFontButton externalDeliveryButtonUpdateDelivery = ViewBindings.findChildViewById(rootView, id);
      if (externalDeliveryButtonUpdateDelivery == null) {
        break missingId;
      }

      id = ResourceIds.external_delivery_progress_view;
      ProgressView externalDeliveryProgressView = ViewBindings.findChildViewById(rootView, id);
      if (externalDeliveryProgressView == null) {
        break missingId;
      }

      id = ResourceIds.external_delivery_text;
      CustomFontTextView externalDeliveryText = ViewBindings.findChildViewById(rootView, id);
      if (externalDeliveryText == null) {
        break missingId;
      }

      id = ResourceIds.external_delivery_time_header;
      CustomFontTextView externalDeliveryTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (externalDeliveryTimeHeader == null) {
        break missingId;
      }

      id = ResourceIds.external_delivery_title;
      CustomFontTextView externalDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (externalDeliveryTitle == null) {
        break missingId;
      }

      // The cast runs only after all six children were found, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      return new ContextOrderExternalDeliveryBinding((ConstraintLayout) rootView,
          externalDeliveryButtonDeliveryTime, externalDeliveryButtonUpdateDelivery,
          externalDeliveryProgressView, externalDeliveryText, externalDeliveryTimeHeader,
          externalDeliveryTitle);
    }
    // Example: if external_delivery_progress_view is absent, the first two lookups succeed, id
    // still holds that third id at the break, and its resource name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
