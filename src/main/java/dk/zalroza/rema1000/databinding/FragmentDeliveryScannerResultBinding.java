/*
 * Holds typed references to the views of the delivery scanner result screen: the back button, the
 * done, scan-again and undo buttons, header, badge, item cell, two texts and two guidelines. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up every required
 * child and throws if one is absent, so the private constructor runs only once all eleven children
 * have been found. getRoot hands the root ConstraintLayout back to the fragment that shows it.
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

import dk.zalroza.rema1000.app.cell.JobItemCell;
import dk.zalroza.rema1000.widget.Badge;
import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentDeliveryScannerResultBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it stays private and is reached only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final CustomFontButton deliveryScannerResultButtonDone;

  @NonNull
  public final CustomFontButton deliveryScannerResultButtonScanAgain;

  @NonNull
  public final CustomFontButton deliveryScannerResultButtonUndo;

  @NonNull
  public final CustomFontTextView deliveryScannerResultHeader;

  @NonNull
  public final Badge deliveryScannerResultItemBadge;

  @NonNull
  public final JobItemCell deliveryScannerResultItemCell;

  @NonNull
  public final CustomFontTextView deliveryScannerResultQuantityNotice;

  @NonNull
  public final CustomFontTextView deliveryScannerResultText;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument
   * against null; the constructor only stores the references.
   */
  private FragmentDeliveryScannerResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull CustomFontButton deliveryScannerResultButtonDone,
      @NonNull CustomFontButton deliveryScannerResultButtonScanAgain,
      @NonNull CustomFontButton deliveryScannerResultButtonUndo,
      @NonNull CustomFontTextView deliveryScannerResultHeader, @NonNull Badge deliveryScannerResultItemBadge,
      @NonNull JobItemCell deliveryScannerResultItemCell,
      @NonNull CustomFontTextView deliveryScannerResultQuantityNotice,
      @NonNull CustomFontTextView deliveryScannerResultText, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.deliveryScannerResultButtonDone = deliveryScannerResultButtonDone;
    this.deliveryScannerResultButtonScanAgain = deliveryScannerResultButtonScanAgain;
    this.deliveryScannerResultButtonUndo = deliveryScannerResultButtonUndo;
    this.deliveryScannerResultHeader = deliveryScannerResultHeader;
    this.deliveryScannerResultItemBadge = deliveryScannerResultItemBadge;
    this.deliveryScannerResultItemCell = deliveryScannerResultItemCell;
    this.deliveryScannerResultQuantityNotice = deliveryScannerResultQuantityNotice;
    this.deliveryScannerResultText = deliveryScannerResultText;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no layout params from a parent and is not
   * attached anywhere; the caller adds it to a view tree itself.
   */
  @NonNull
  public static FragmentDeliveryScannerResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryScannerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it. Passing false keeps the
    // returned view as the inflated root rather than the parent, so attaching is done by hand
    // below.
    View root = inflater.inflate(LayoutIds.fragment_delivery_scanner_result, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id, in field order, and either returns a complete
   * binding or throws at the first child it cannot find.
   */
  @NonNull
  public static FragmentDeliveryScannerResultBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed. For
    // example, if btn_back is found but the done button is not, id holds
    // delivery_scanner_result_button_done and the exception names that resource.
    missingId: {
      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_result_button_done;
      CustomFontButton deliveryScannerResultButtonDone = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerResultButtonDone == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_result_button_scan_again;
      CustomFontButton deliveryScannerResultButtonScanAgain = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerResultButtonScanAgain == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_result_button_undo;
      CustomFontButton deliveryScannerResultButtonUndo = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerResultButtonUndo == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_result_header;
      CustomFontTextView deliveryScannerResultHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerResultHeader == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_result_item_badge;
      Badge deliveryScannerResultItemBadge = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerResultItemBadge == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_result_item_cell;
      JobItemCell deliveryScannerResultItemCell = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerResultItemCell == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_result_quantity_notice;
      CustomFontTextView deliveryScannerResultQuantityNotice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerResultQuantityNotice == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_result_text;
      CustomFontTextView deliveryScannerResultText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerResultText == null) {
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

      // Reached only when all eleven lookups succeeded. rootView must itself be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentDeliveryScannerResultBinding((ConstraintLayout) rootView, btnBack,
          deliveryScannerResultButtonDone, deliveryScannerResultButtonScanAgain,
          deliveryScannerResultButtonUndo, deliveryScannerResultHeader, deliveryScannerResultItemBadge,
          deliveryScannerResultItemCell, deliveryScannerResultQuantityNotice, deliveryScannerResultText,
          marginContentBottom, marginContentTop);
    }
    // Turns the numeric id into its full resource name, so the message names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
