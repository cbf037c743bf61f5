/*
 * Holds typed references to the header, receipt barcode image and text of the delivery payment
 * alternate validation layout, rooted in a ConstraintLayout. Inflation through either overload
 * passes the new root to bind, which searches for the three children by id in that order. Only
 * when all three are found does bind call the private constructor, so the public fields are never
 * null. A missing child ends bind with a NullPointerException that names the id it was looking
 * for.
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

public final class DeliveryPaymentContentAlternateValidationBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as ConstraintLayout, which bind enforces by casting the view it
   * is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView deliveryPaymentAlternateValidationHeader;

  @NonNull
  public final AppCompatImageView deliveryPaymentAlternateValidationReceiptBarcode;

  @NonNull
  public final CustomFontTextView deliveryPaymentAlternateValidationText;

  private DeliveryPaymentContentAlternateValidationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView deliveryPaymentAlternateValidationHeader,
      @NonNull AppCompatImageView deliveryPaymentAlternateValidationReceiptBarcode,
      @NonNull CustomFontTextView deliveryPaymentAlternateValidationText) {
    this.rootView = rootView;
    this.deliveryPaymentAlternateValidationHeader = deliveryPaymentAlternateValidationHeader;
    this.deliveryPaymentAlternateValidationReceiptBarcode = deliveryPaymentAlternateValidationReceiptBarcode;
    this.deliveryPaymentAlternateValidationText = deliveryPaymentAlternateValidationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryPaymentContentAlternateValidationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Single-argument form: no parent and no attachment, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryPaymentContentAlternateValidationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to the
    // parent without adding the view; addView below does the attaching when it is requested.
    View root = inflater.inflate(LayoutIds.delivery_payment_content_alternate_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryPaymentContentAlternateValidationBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out of this block before any later id is tried. For example, when the
    // header and barcode are found but the text is not, id is
    // delivery_payment_alternate_validation_text at the break, and that is the id the exception
    // reports.
    missingId: {
      id = ResourceIds.delivery_payment_alternate_validation_header;
      CustomFontTextView deliveryPaymentAlternateValidationHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentAlternateValidationHeader == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_alternate_validation_receipt_barcode;
      AppCompatImageView deliveryPaymentAlternateValidationReceiptBarcode = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentAlternateValidationReceiptBarcode == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_alternate_validation_text;
      CustomFontTextView deliveryPaymentAlternateValidationText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentAlternateValidationText == null) {
        break missingId;
      }

      // Reached only after all three checks pass; the cast requires the root to be a
      // ConstraintLayout.
      return new DeliveryPaymentContentAlternateValidationBinding((ConstraintLayout) rootView,
          deliveryPaymentAlternateValidationHeader, deliveryPaymentAlternateValidationReceiptBarcode,
          deliveryPaymentAlternateValidationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
