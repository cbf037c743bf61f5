/*
 * Gives typed access to the views of the fragment_delivery_payment_receipt_scanner layout, with
 * one final field for each of thirteen child views plus the ConstraintLayout root. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up every child by id in a
 * fixed order, then builds the binding through the private constructor; if any child is absent, it
 * throws and names the first missing id. Fields are assigned only in the constructor, so a binding
 * keeps the same view references for its whole life. Callers holding an already inflated view can
 * call bind directly and skip inflation.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.view.scanner.RoundedRectangleScannerView;
import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

/**
 * Create a binding class for inflated layouts
 *
 * layout: fragment_delivery_payment_receipt_scanner.xml
 */
public final class FragmentDeliveryPaymentReceiptScannerBinding implements ViewBinding {
  /**
   * Root of the layout. It is private and reached only through getRoot, and bind fills it by
   * casting the view it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final RoundedRectangleScannerView deliveryPaymentReceiptScanner;

  @NonNull
  public final CustomFontButton deliveryPaymentReceiptScannerButtonSupport;

  @NonNull
  public final View deliveryPaymentReceiptScannerContentBackground;

  @NonNull
  public final Space deliveryPaymentReceiptScannerContentTopMargin;

  @NonNull
  public final View deliveryPaymentReceiptScannerFrame;

  @NonNull
  public final CustomFontTextView deliveryPaymentReceiptScannerHeader;

  @NonNull
  public final ImageView deliveryPaymentReceiptScannerIcon;

  /**
   * The four Guideline fields are ConstraintLayout guides that other views can be constrained to.
   * bind requires them like any other view, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final Guideline marginLeft;

  @NonNull
  public final Guideline marginRight;

  @NonNull
  public final View toolbarBackground;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentDeliveryPaymentReceiptScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull RoundedRectangleScannerView deliveryPaymentReceiptScanner,
      @NonNull CustomFontButton deliveryPaymentReceiptScannerButtonSupport,
      @NonNull View deliveryPaymentReceiptScannerContentBackground,
      @NonNull Space deliveryPaymentReceiptScannerContentTopMargin,
      @NonNull View deliveryPaymentReceiptScannerFrame,
      @NonNull CustomFontTextView deliveryPaymentReceiptScannerHeader,
      @NonNull ImageView deliveryPaymentReceiptScannerIcon, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop, @NonNull Guideline marginLeft,
      @NonNull Guideline marginRight, @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.deliveryPaymentReceiptScanner = deliveryPaymentReceiptScanner;
    this.deliveryPaymentReceiptScannerButtonSupport = deliveryPaymentReceiptScannerButtonSupport;
    this.deliveryPaymentReceiptScannerContentBackground = deliveryPaymentReceiptScannerContentBackground;
    this.deliveryPaymentReceiptScannerContentTopMargin = deliveryPaymentReceiptScannerContentTopMargin;
    this.deliveryPaymentReceiptScannerFrame = deliveryPaymentReceiptScannerFrame;
    this.deliveryPaymentReceiptScannerHeader = deliveryPaymentReceiptScannerHeader;
    this.deliveryPaymentReceiptScannerIcon = deliveryPaymentReceiptScannerIcon;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.marginLeft = marginLeft;
    this.marginRight = marginRight;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the layout's root gets no layout params from
   * a parent, and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentDeliveryPaymentReceiptScannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryPaymentReceiptScannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater.inflate returns the
    // parent rather than the inflated root, and bind would then search the wrong view. Passing
    // parent still lets the inflater build layout params for the root.
    View root = inflater.inflate(LayoutIds.fragment_delivery_payment_receipt_scanner, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Reports only the first absent id in lookup order. For example, if btn_back is found but
   * delivery_payment_receipt_scanner is not, the break leaves id equal to the scanner's id, and
   * the message names that resource.
   */
  @NonNull
  public static FragmentDeliveryPaymentReceiptScannerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = ResourceIds.btn_back;
      // findChildViewById returns null when no view under rootView has this id. Its return type is
      // inferred from the variable, so a view of a different class under this id fails with a
      // ClassCastException, not null.
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_receipt_scanner;
      RoundedRectangleScannerView deliveryPaymentReceiptScanner = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentReceiptScanner == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_receipt_scanner_button_support;
      CustomFontButton deliveryPaymentReceiptScannerButtonSupport = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentReceiptScannerButtonSupport == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_receipt_scanner_content_background;
      View deliveryPaymentReceiptScannerContentBackground = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentReceiptScannerContentBackground == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_receipt_scanner_content_top_margin;
      Space deliveryPaymentReceiptScannerContentTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentReceiptScannerContentTopMargin == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_receipt_scanner_frame;
      View deliveryPaymentReceiptScannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentReceiptScannerFrame == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_receipt_scanner_header;
      CustomFontTextView deliveryPaymentReceiptScannerHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentReceiptScannerHeader == null) {
        break missingId;
      }

      id = ResourceIds.delivery_payment_receipt_scanner_icon;
      ImageView deliveryPaymentReceiptScannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPaymentReceiptScannerIcon == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_bottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.margin_left;
      Guideline marginLeft = ViewBindings.findChildViewById(rootView, id);
      if (marginLeft == null) {
        break missingId;
      }

      id = ResourceIds.margin_right;
      Guideline marginRight = ViewBindings.findChildViewById(rootView, id);
      if (marginRight == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast requires rootView to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentDeliveryPaymentReceiptScannerBinding((ConstraintLayout) rootView, btnBack,
          deliveryPaymentReceiptScanner, deliveryPaymentReceiptScannerButtonSupport,
          deliveryPaymentReceiptScannerContentBackground, deliveryPaymentReceiptScannerContentTopMargin,
          deliveryPaymentReceiptScannerFrame, deliveryPaymentReceiptScannerHeader,
          deliveryPaymentReceiptScannerIcon, marginContentBottom, marginContentTop, marginLeft,
          marginRight, toolbarBackground);
    }
    // Reached only through a break, while id still holds the resource id of the view that was not
    // found. getResourceName turns it into its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
