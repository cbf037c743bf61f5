/*
 * Binds a shopping-list cell layout with a ConstraintLayout root to typed references for seven
 * child views: a badge, an image button, two separators, a sync icon, a title and an end
 * guideline. The inflate overloads produce the tree and delegate to bind, which fetches every
 * child by id. bind either returns the finished binding or throws with the first id it could not
 * resolve.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.Badge;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellShoppingListItemUnboughtUnspecifiedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Badge cellBadge;

  @NonNull
  public final ImageButton cellBtnSpecification;

  @NonNull
  public final View cellSeparatorBottom;

  @NonNull
  public final View cellSeparatorTop;

  @NonNull
  public final AppCompatImageView cellSyncIcon;

  @NonNull
  public final CustomFontTextView cellTitle;

  @NonNull
  public final Guideline guidelineMarginEnd;

  /**
   * Parameters follow the order bind passes them; the two separator Views share a type, so
   * exchanging them would compile yet swap top and bottom.
   */
  private CellShoppingListItemUnboughtUnspecifiedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Badge cellBadge, @NonNull ImageButton cellBtnSpecification,
      @NonNull View cellSeparatorBottom, @NonNull View cellSeparatorTop,
      @NonNull AppCompatImageView cellSyncIcon, @NonNull CustomFontTextView cellTitle,
      @NonNull Guideline guidelineMarginEnd) {
    this.rootView = rootView;
    this.cellBadge = cellBadge;
    this.cellBtnSpecification = cellBtnSpecification;
    this.cellSeparatorBottom = cellSeparatorBottom;
    this.cellSeparatorTop = cellSeparatorTop;
    this.cellSyncIcon = cellSyncIcon;
    this.cellTitle = cellTitle;
    this.guidelineMarginEnd = guidelineMarginEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellShoppingListItemUnboughtUnspecifiedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the inflater discards the root's layout params from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellShoppingListItemUnboughtUnspecifiedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that addView below controls attachment; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_shopping_list_item_unbought_unspecified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellShoppingListItemUnboughtUnspecifiedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned before its lookup, so breaking out of this block leaves the unresolved
    // id in place for the error message after it. With seven lookups, a tree lacking only the
    // guideline passes six checks and then reports guideline_margin_end.
    missingId: {
      // cell_badge, cell_title, cell_sync_icon, both separator ids and guideline_margin_end are
      // also used by CellShoppingListItemBinding; each search is confined to the root handed to
      // bind.
      id = ResourceIds.cell_badge;
      Badge cellBadge = ViewBindings.findChildViewById(rootView, id);
      if (cellBadge == null) {
        break missingId;
      }

      id = ResourceIds.cell_btn_specification;
      ImageButton cellBtnSpecification = ViewBindings.findChildViewById(rootView, id);
      if (cellBtnSpecification == null) {
        break missingId;
      }

      id = ResourceIds.cell_separator_bottom;
      View cellSeparatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (cellSeparatorBottom == null) {
        break missingId;
      }

      id = ResourceIds.cell_separator_top;
      View cellSeparatorTop = ViewBindings.findChildViewById(rootView, id);
      if (cellSeparatorTop == null) {
        break missingId;
      }

      id = ResourceIds.cell_sync_icon;
      AppCompatImageView cellSyncIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellSyncIcon == null) {
        break missingId;
      }

      id = ResourceIds.cell_title;
      CustomFontTextView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_end;
      Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEnd == null) {
        break missingId;
      }

      // Built only after every lookup returned a view; a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new CellShoppingListItemUnboughtUnspecifiedBinding((ConstraintLayout) rootView,
          cellBadge, cellBtnSpecification, cellSeparatorBottom, cellSeparatorTop, cellSyncIcon,
          cellTitle, guidelineMarginEnd);
    }
    // The resource name of the failing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
