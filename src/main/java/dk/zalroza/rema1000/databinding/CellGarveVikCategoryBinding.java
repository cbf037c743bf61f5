/*
 * Gives typed access to the views of the layout LayoutIds.cell_virtual_store_category. Both
 * inflate overloads end in bind, which looks up four required views in a fixed order and builds
 * the binding only when all are found. If one is missing, it throws a NullPointerException naming
 * the first missing id. Every field is final and set once in the private constructor, so a binding
 * refers to one inflated tree only.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.Badge;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellGarveVikCategoryBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns the same ConstraintLayout that bind
   * was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Badge cellGarveVikCategoryBadge;

  @NonNull
  public final ImageButton cellGarveVikCategoryBtnSpecification;

  @NonNull
  public final View cellGarveVikCategoryDividerBottom;

  @NonNull
  public final CustomFontTextView cellGarveVikCategoryTitle;

  private CellGarveVikCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Badge cellGarveVikCategoryBadge,
      @NonNull ImageButton cellGarveVikCategoryBtnSpecification,
      @NonNull View cellGarveVikCategoryDividerBottom,
      @NonNull CustomFontTextView cellGarveVikCategoryTitle) {
    this.rootView = rootView;
    this.cellGarveVikCategoryBadge = cellGarveVikCategoryBadge;
    this.cellGarveVikCategoryBtnSpecification = cellGarveVikCategoryBtnSpecification;
    this.cellGarveVikCategoryDividerBottom = cellGarveVikCategoryDividerBottom;
    this.cellGarveVikCategoryTitle = cellGarveVikCategoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGarveVikCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout_ attributes get no LayoutParams from a
    // parent; the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGarveVikCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. That way inflate returns the layout's own root rather than
    // parent, and bind receives that root. parent, when given, only supplies LayoutParams. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.cell_virtual_store_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGarveVikCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.cell_virtual_store_category_badge;
      Badge cellGarveVikCategoryBadge = ViewBindings.findChildViewById(rootView, id);
      if (cellGarveVikCategoryBadge == null) {
        break missingId;
      }

      id = ResourceIds.cell_virtual_store_category_btn_specification;
      ImageButton cellGarveVikCategoryBtnSpecification = ViewBindings.findChildViewById(rootView, id);
      if (cellGarveVikCategoryBtnSpecification == null) {
        break missingId;
      }

      id = ResourceIds.cell_virtual_store_category_divider_bottom;
      View cellGarveVikCategoryDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (cellGarveVikCategoryDividerBottom == null) {
        break missingId;
      }

      id = ResourceIds.cell_virtual_store_category_title;
      CustomFontTextView cellGarveVikCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellGarveVikCategoryTitle == null) {
        break missingId;
      }

      return new CellGarveVikCategoryBinding((ConstraintLayout) rootView,
          cellGarveVikCategoryBadge, cellGarveVikCategoryBtnSpecification,
          cellGarveVikCategoryDividerBottom, cellGarveVikCategoryTitle);
    }
    // id still holds the last id tried. For example, with the badge found but the specification
    // button absent, id is cell_virtual_store_category_btn_specification and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
