/*
 * Holds typed references to the icon and text of the delivery payment alternate validation
 * complete layout, whose root is a ConstraintLayout. Both inflate overloads hand the inflated root
 * to bind, which finds the two children by id, first the icon and then the text. It constructs the
 * holder only when both are found; otherwise it throws a NullPointerException naming the first
 * missing id.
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

public final class DeliveryPaymentContentAlternateValidationCompleteBinding implements ViewBinding {
  /**
   * Root view returned by getRoot, guaranteed to be a ConstraintLayout by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deliveryPaymentAlternateValidationCompleteIcon;

  @NonNull
  public final CustomFontTextView deliveryPaymentAlternateValidationCompleteText;

  private DeliveryPaymentContentAlternateValidationCompleteBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView deliveryPaymentAlternateValidationCompleteIcon,
      @NonNull CustomFontTextView deliveryPaymentAlternateValidationCompleteText) {
    this.rootView = rootView;
    this.deliveryPaymentAlternateValidationCompleteIcon = deliveryPaymentAlternateValidationCompleteIcon;
    this.deliveryPaymentAlternateValidationCompleteText = deliveryPaymentAlternateValidationCompleteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryPaymentContentAlternateValidationCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryPaymentContentAlternateValidationCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to derive layout params for the root. Attaching happens
    // through addView, and only if attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(LayoutIds.delivery_payment_content_alternate_validation_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryPaymentContentAlternateValidationCompleteBinding bind(
      @NonNull View rootView) {
    // Records which lookup is in progress, so the message after the labelled block names the view
    // that was not found. If the icon is missing, the text is never looked up.
    int id;
    missingId: {
      id = ResourceIds.delivery_payment_alternate_validation_complete_icon;
      AppCompatImageView deliveryPaymentAlternateValidationCompleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentAlternateValidationCompleteIcon == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_alternate_validation_complete_text;
      CustomFontTextView deliveryPaymentAlternateValidationCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentAlternateValidationCompleteText == null) {
        break missingId;
      }

      // Only reached when both lookups succeeded; the private constructor is called nowhere else.
      return new DeliveryPaymentContentAlternateValidationCompleteBinding((ConstraintLayout) rootView,
          deliveryPaymentAlternateValidationCompleteIcon, deliveryPaymentAlternateValidationCompleteText);
    }
    // The numeric id is turned into its package:type/entry name, so the message shows the layout
    // id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
