/*
 * Binds the cell_selectable_card layout: a ConstraintLayout root with a check image, a selection
 * indicator view, a title and a Guideline. The inflate overloads and bind share one path, with
 * bind resolving the four ids in a fixed order and creating the binding only if none is missing. A
 * missing view ends binding with a NullPointerException naming the first absent id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellSelectableCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cellChecked;

  /**
   * Typed only as View, so callers get no widget-specific API for the indicator.
   */
  @NonNull
  public final View cellSelectionIndicator;

  @NonNull
  public final CustomFontTextView cellTitle;

  /**
   * A Guideline is a ConstraintLayout helper, yet it is required like any other child, so a layout
   * without margin_left fails binding.
   */
  @NonNull
  public final Guideline marginLeft;

  /**
   * Private; only bind calls it, once every field value is known to be non-null.
   */
  private CellSelectableCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cellChecked, @NonNull View cellSelectionIndicator,
      @NonNull CustomFontTextView cellTitle, @NonNull Guideline marginLeft) {
    this.rootView = rootView;
    this.cellChecked = cellChecked;
    this.cellSelectionIndicator = cellSelectionIndicator;
    this.cellTitle = cellTitle;
    this.marginLeft = marginLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSelectableCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSelectableCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_selectable_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSelectableCardBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookup order decides the reported id: cell_checked, then cell_selection_indicator, then
      // cell_title, then margin_left.
      id = ResourceIds.cell_checked;
      AppCompatImageView cellChecked = ViewBindings.findChildViewById(rootView, id);
      if (cellChecked == null) {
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

      id = ResourceIds.margin_left;
      Guideline marginLeft = ViewBindings.findChildViewById(rootView, id);
      if (marginLeft == null) {
        break missingId;
      }

      return new CellSelectableCardBinding((ConstraintLayout) rootView, cellChecked,
          cellSelectionIndicator, cellTitle, marginLeft);
    }
    // The message is built from the last id assigned before the break, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
