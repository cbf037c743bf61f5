/*
 * Binds the cell_selectable_card_with_image layout, a ConstraintLayout root with separate checked
 * and unchecked images, a main image, a selection indicator, a title and a Guideline. Control runs
 * from either inflate overload into bind, which resolves six ids one after another and builds the
 * binding only when all are found. On the first missing id, bind stops and throws a
 * NullPointerException naming that resource, so later ids are never looked up.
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

public final class CellSelectableCardWithImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cellChecked and cellUnchecked are distinct views and both are required; the binding does not
   * tie their states together.
   */
  @NonNull
  public final AppCompatImageView cellChecked;

  @NonNull
  public final AppCompatImageView cellImage;

  /**
   * Plain View type; only its presence under its id is checked.
   */
  @NonNull
  public final View cellSelectionIndicator;

  @NonNull
  public final CustomFontTextView cellTitle;

  @NonNull
  public final AppCompatImageView cellUnchecked;

  @NonNull
  public final Guideline marginLeft;

  private CellSelectableCardWithImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cellChecked, @NonNull AppCompatImageView cellImage,
      @NonNull View cellSelectionIndicator, @NonNull CustomFontTextView cellTitle,
      @NonNull AppCompatImageView cellUnchecked, @NonNull Guideline marginLeft) {
    this.rootView = rootView;
    this.cellChecked = cellChecked;
    this.cellImage = cellImage;
    this.cellSelectionIndicator = cellSelectionIndicator;
    this.cellTitle = cellTitle;
    this.cellUnchecked = cellUnchecked;
    this.marginLeft = marginLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSelectableCardWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSelectableCardWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent but never attaches the view; addView does that, so bind
    // always gets the inflated root. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_selectable_card_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSelectableCardWithImageBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Six lookups run in this order. For example, if cell_title and margin_left are both absent,
      // the error names cell_title because its lookup comes first.
      id = ResourceIds.cell_checked;
      AppCompatImageView cellChecked = ViewBindings.findChildViewById(rootView, id);
      if (cellChecked == null) {
        break missingId;
      }

      id = ResourceIds.cell_image;
      AppCompatImageView cellImage = ViewBindings.findChildViewById(rootView, id);
      if (cellImage == null) {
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

      id = ResourceIds.cell_unchecked;
      AppCompatImageView cellUnchecked = ViewBindings.findChildViewById(rootView, id);
      if (cellUnchecked == null) {
        break missingId;
      }

      id = ResourceIds.margin_left;
      Guideline marginLeft = ViewBindings.findChildViewById(rootView, id);
      if (marginLeft == null) {
        break missingId;
      }

      // All six lookups passed. The root cast requires a ConstraintLayout.
      return new CellSelectableCardWithImageBinding((ConstraintLayout) rootView, cellChecked,
          cellImage, cellSelectionIndicator, cellTitle, cellUnchecked, marginLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
