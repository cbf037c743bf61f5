/*
 * Holds typed references to the header, logos image and text of the delivery payment ready layout,
 * rooted in a ConstraintLayout. Either inflate overload inflates the layout and passes the result
 * to bind. bind finds the three children by id in order and constructs the holder only when all
 * are present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class DeliveryPaymentContentReadyBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind makes a non-ConstraintLayout root fail with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView deliveryPaymentReadyHeader;

  @NonNull
  public final AppCompatImageView deliveryPaymentReadyLogos;

  @NonNull
  public final CustomFontTextView deliveryPaymentReadyText;

  private DeliveryPaymentContentReadyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView deliveryPaymentReadyHeader,
      @NonNull AppCompatImageView deliveryPaymentReadyLogos,
      @NonNull CustomFontTextView deliveryPaymentReadyText) {
    this.rootView = rootView;
    this.deliveryPaymentReadyHeader = deliveryPaymentReadyHeader;
    this.deliveryPaymentReadyLogos = deliveryPaymentReadyLogos;
    this.deliveryPaymentReadyText = deliveryPaymentReadyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryPaymentContentReadyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no container layout params until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryPaymentContentReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here. Attaching is left to addView below,
    // and happens only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(LayoutIds.delivery_payment_content_ready, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryPaymentContentReadyBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    // If the logos image is missing, id is delivery_payment_ready_logos at the break, and the text
    // lookup never runs. All three must be found before the return is reached.
    missingId: {
      id = ResourceIds.delivery_payment_ready_header;
      CustomFontTextView deliveryPaymentReadyHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentReadyHeader == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_ready_logos;
      AppCompatImageView deliveryPaymentReadyLogos = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentReadyLogos == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_ready_text;
      CustomFontTextView deliveryPaymentReadyText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentReadyText == null) {
        break missingId;
      }

      return new DeliveryPaymentContentReadyBinding((ConstraintLayout) rootView,
          deliveryPaymentReadyHeader, deliveryPaymentReadyLogos, deliveryPaymentReadyText);
    }
    // The numeric id is turned into its package:type/entry name so the message identifies the
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
