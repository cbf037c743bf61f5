/*
 * Gives typed access to the views of the layout LayoutIds.cell_store_address: three text views, a
 * checked image, a progress bar, a plain View, a Guideline and the ConstraintLayout root. inflate
 * creates the tree and passes its root to bind. bind looks up each required view in turn and
 * throws a NullPointerException naming the first one absent. cellContent is not looked up; it is
 * the root itself, so it and getRoot() return the same object.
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

public final class CellStoreAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView cellAddress;

  @NonNull
  public final AppCompatImageView cellChecked;

  /**
   * The same ConstraintLayout as rootView, since bind assigns the cast root here rather than
   * searching for a child.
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

  private CellStoreAddressBinding(@NonNull ConstraintLayout rootView,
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
  public static CellStoreAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStoreAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is this layout's root. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.cell_store_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStoreAddressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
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

      // This step never breaks out, because the root is used directly. id keeps its previous
      // value, cell_checked, but a break can only come from a later step, and each later step
      // first stores its own id.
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

      // A Guideline is a view in the tree too, so a missing one fails bind like any other required
      // view.
      id = ResourceIds.item_details_margin_left;
      Guideline itemDetailsMarginLeft = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsMarginLeft == null) {
        break missingId;
      }

      return new CellStoreAddressBinding((ConstraintLayout) rootView, cellAddress, cellChecked,
          cellContent, cellPostalCity, cellProgressBar, cellSelectionIndicator, cellTitle,
          itemDetailsMarginLeft);
    }
    // For example, with every view present except the progress bar, id is cell_progress_bar. The
    // selection indicator, title and guideline are then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
