/*
 * Wraps an address row: a ConstraintLayout containing address, postal-city and title labels, a
 * check image, a progress bar, a selection indicator and a Guideline. Inflation goes through bind,
 * which finds seven children by ID in declaration order. It treats the root itself as cellContent
 * and throws on the first child it cannot find.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellOrderAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView cellAddress;

  @NonNull
  public final AppCompatImageView cellChecked;

  /**
   * This is not a separate child: bind fills it with the root, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout cellContent;

  @NonNull
  public final CustomFontTextView cellPostalCity;

  @NonNull
  public final ProgressBar cellProgressBar;

  @NonNull
  public final View cellSelectionIndicator;

  @NonNull
  public final CustomFontTextView cellTitle;

  @NonNull
  public final Guideline itemDetailsMarginLeft;

  private CellOrderAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView cellAddress, @NonNull AppCompatImageView cellChecked,
      @NonNull ConstraintLayout cellContent, @NonNull CustomFontTextView cellPostalCity,
      @NonNull ProgressBar cellProgressBar, @NonNull View cellSelectionIndicator,
      @NonNull CustomFontTextView cellTitle, @NonNull Guideline itemDetailsMarginLeft) {
    this.rootView = rootView;
    this.cellAddress = cellAddress;
    this.cellChecked = cellChecked;
    this.cellContent = cellContent;
    this.cellPostalCity = cellPostalCity;
    this.cellProgressBar = cellProgressBar;
    this.cellSelectionIndicator = cellSelectionIndicator;
    this.cellTitle = cellTitle;
    this.itemDetailsMarginLeft = itemDetailsMarginLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellOrderAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller places the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellOrderAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the ConstraintLayout root. A true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_order_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellOrderAddressBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    // The order of checks decides the reported ID. For example, if both cell_progress_bar and
    // cell_title are absent, the progress bar is checked first and its ID is reported.
    missingId: {
      id = ResourceIds.cell_address;
      CustomFontTextView cellAddress = ViewBindings.findChildViewById(rootView, id);
      if (cellAddress == null) {
        break missingId;
      }

      id = ResourceIds.cell_checked;
      AppCompatImageView cellChecked = ViewBindings.findChildViewById(rootView, id);
      if (cellChecked == null) {
        break missingId;
      }

      // cellContent needs no lookup because it is the root. The cast here throws
      // ClassCastException if the root is not a ConstraintLayout, before the remaining lookups
      // run.
      ConstraintLayout cellContent = (ConstraintLayout) rootView;

      id = ResourceIds.cell_postal_city;
      CustomFontTextView cellPostalCity = ViewBindings.findChildViewById(rootView, id);
      if (cellPostalCity == null) {
        break missingId;
      }

      id = ResourceIds.cell_progress_bar;
      ProgressBar cellProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cellProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.cell_selection_indicator;
      View cellSelectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cellSelectionIndicator == null) {
        break missingId;
      }

      id = ResourceIds.cell_title;
      CustomFontTextView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      id = ResourceIds.item_details_margin_left;
      // The Guideline is found like any other child, so a layout without it fails binding even
      // though it only positions other views.
      Guideline itemDetailsMarginLeft = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsMarginLeft == null) {
        break missingId;
      }

      // The root is cast a second time here, and this object is the same one held by cellContent.
      return new CellOrderAddressBinding((ConstraintLayout) rootView, cellAddress, cellChecked,
          cellContent, cellPostalCity, cellProgressBar, cellSelectionIndicator, cellTitle,
          itemDetailsMarginLeft);
    }
    // The resource name of the ID that failed goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
