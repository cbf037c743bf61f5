/*
 * Holds typed references to the eight child views of the delivery payment QR layout under a
 * ConstraintLayout root: a background, refresh and zoom buttons, a spacer next to the zoom button,
 * a header, the QR image, a progress view and a text. The inflate overloads inflate the layout and
 * pass the root to bind, which looks the children up by id in declaration order. The holder is
 * constructed only once all eight are found, so callers can use every field without null checks. A
 * missing child stops bind with a NullPointerException naming the first id that was not found.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;

public final class DeliveryPaymentContentQrBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the given view to this type, so any other
   * root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this id, unlike the other fields,
   * which must match their declared classes.
   */
  @NonNull
  public final View deliveryPaymentQrBackground;

  @NonNull
  public final CustomFontButton deliveryPaymentQrButtonRefresh;

  @NonNull
  public final AppCompatImageButton deliveryPaymentQrButtonZoom;

  /**
   * A Space, so it only takes up layout room and draws nothing.
   */
  @NonNull
  public final Space deliveryPaymentQrButtonZoomMargin;

  @NonNull
  public final CustomFontTextView deliveryPaymentQrHeader;

  @NonNull
  public final AppCompatImageView deliveryPaymentQrImage;

  @NonNull
  public final ProgressView deliveryPaymentQrProgressView;

  @NonNull
  public final CustomFontTextView deliveryPaymentQrText;

  /**
   * Private, so bind, after its eight null checks, is the only caller, and the fields always refer
   * to views that were found.
   */
  private DeliveryPaymentContentQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull View deliveryPaymentQrBackground,
      @NonNull CustomFontButton deliveryPaymentQrButtonRefresh,
      @NonNull AppCompatImageButton deliveryPaymentQrButtonZoom,
      @NonNull Space deliveryPaymentQrButtonZoomMargin,
      @NonNull CustomFontTextView deliveryPaymentQrHeader,
      @NonNull AppCompatImageView deliveryPaymentQrImage,
      @NonNull ProgressView deliveryPaymentQrProgressView,
      @NonNull CustomFontTextView deliveryPaymentQrText) {
    this.rootView = rootView;
    this.deliveryPaymentQrBackground = deliveryPaymentQrBackground;
    this.deliveryPaymentQrButtonRefresh = deliveryPaymentQrButtonRefresh;
    this.deliveryPaymentQrButtonZoom = deliveryPaymentQrButtonZoom;
    this.deliveryPaymentQrButtonZoomMargin = deliveryPaymentQrButtonZoomMargin;
    this.deliveryPaymentQrHeader = deliveryPaymentQrHeader;
    this.deliveryPaymentQrImage = deliveryPaymentQrImage;
    this.deliveryPaymentQrProgressView = deliveryPaymentQrProgressView;
    this.deliveryPaymentQrText = deliveryPaymentQrText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryPaymentContentQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryPaymentContentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // is fixed at false, and addView attaches it when attachToParent is true. That case requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.delivery_payment_content_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryPaymentContentQrBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so at a break it names the missing view.
    int id;
    // Each null result breaks out before later ids are tried. Example: the first four views are
    // found but the header is not. id is delivery_payment_qr_header at the break, the exception
    // names it, and the image, progress view and text are never searched for.
    missingId: {
      id = ResourceIds.delivery_payment_qr_background;
      View deliveryPaymentQrBackground = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentQrBackground == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_qr_button_refresh;
      // The generic lookup casts to the declared type, so a view with this id but another class
      // throws ClassCastException instead of taking the break.
      CustomFontButton deliveryPaymentQrButtonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentQrButtonRefresh == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_qr_button_zoom;
      AppCompatImageButton deliveryPaymentQrButtonZoom = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentQrButtonZoom == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_qr_button_zoom_margin;
      Space deliveryPaymentQrButtonZoomMargin = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentQrButtonZoomMargin == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_qr_header;
      CustomFontTextView deliveryPaymentQrHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentQrHeader == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_qr_image;
      AppCompatImageView deliveryPaymentQrImage = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentQrImage == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_qr_progress_view;
      ProgressView deliveryPaymentQrProgressView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentQrProgressView == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_qr_text;
      CustomFontTextView deliveryPaymentQrText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentQrText == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new DeliveryPaymentContentQrBinding((ConstraintLayout) rootView,
          deliveryPaymentQrBackground, deliveryPaymentQrButtonRefresh, deliveryPaymentQrButtonZoom,
          deliveryPaymentQrButtonZoomMargin, deliveryPaymentQrHeader, deliveryPaymentQrImage,
          deliveryPaymentQrProgressView, deliveryPaymentQrText);
    }
    // The numeric id is turned into its package:type/entry name so the failure is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
