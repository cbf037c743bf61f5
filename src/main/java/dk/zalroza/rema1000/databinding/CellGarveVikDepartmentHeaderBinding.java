/*
 * Gives typed access to the views of the layout LayoutIds.cell_virtual_store_department_header: a
 * title, a LinearLayout of buttons, two ImageButtons and an ImageSwitcher. inflate creates the
 * tree and passes its root to bind. bind looks up all five views in a fixed order and stops at the
 * first one that is absent, reporting its resource name in a NullPointerException. Each field is
 * final and set once in the private constructor.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellGarveVikDepartmentHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the grid and search controls, this one is an ImageSwitcher, not an ImageButton, so
   * callers work with the ImageSwitcher API.
   */
  @NonNull
  public final ImageSwitcher garveVikDepartmentHeaderBtnFilter;

  @NonNull
  public final ImageButton garveVikDepartmentHeaderBtnGrid;

  @NonNull
  public final ImageButton garveVikDepartmentHeaderBtnSearch;

  @NonNull
  public final LinearLayout garveVikDepartmentHeaderButtons;

  @NonNull
  public final CustomFontTextView garveVikDepartmentHeaderTitle;

  private CellGarveVikDepartmentHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageSwitcher garveVikDepartmentHeaderBtnFilter,
      @NonNull ImageButton garveVikDepartmentHeaderBtnGrid,
      @NonNull ImageButton garveVikDepartmentHeaderBtnSearch,
      @NonNull LinearLayout garveVikDepartmentHeaderButtons,
      @NonNull CustomFontTextView garveVikDepartmentHeaderTitle) {
    this.rootView = rootView;
    this.garveVikDepartmentHeaderBtnFilter = garveVikDepartmentHeaderBtnFilter;
    this.garveVikDepartmentHeaderBtnGrid = garveVikDepartmentHeaderBtnGrid;
    this.garveVikDepartmentHeaderBtnSearch = garveVikDepartmentHeaderBtnSearch;
    this.garveVikDepartmentHeaderButtons = garveVikDepartmentHeaderButtons;
    this.garveVikDepartmentHeaderTitle = garveVikDepartmentHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGarveVikDepartmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGarveVikDepartmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root. When attachToParent is true,
    // parent must be non-null, since the root is then added to it by addView.
    View root = inflater.inflate(LayoutIds.cell_virtual_store_department_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGarveVikDepartmentHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step first stores the id in id and then looks it up, so after a break, id always names
    // the view that failed.
    missingId: {
      id = ResourceIds.virtual_store_department_header_btn_filter;
      ImageSwitcher garveVikDepartmentHeaderBtnFilter = ViewBindings.findChildViewById(rootView, id);
      if (garveVikDepartmentHeaderBtnFilter == null) {
        break missingId;
      }

      id = ResourceIds.virtual_store_department_header_btn_grid;
      ImageButton garveVikDepartmentHeaderBtnGrid = ViewBindings.findChildViewById(rootView, id);
      if (garveVikDepartmentHeaderBtnGrid == null) {
        break missingId;
      }

      id = ResourceIds.virtual_store_department_header_btn_search;
      ImageButton garveVikDepartmentHeaderBtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (garveVikDepartmentHeaderBtnSearch == null) {
        break missingId;
      }

      id = ResourceIds.virtual_store_department_header_buttons;
      LinearLayout garveVikDepartmentHeaderButtons = ViewBindings.findChildViewById(rootView, id);
      if (garveVikDepartmentHeaderButtons == null) {
        break missingId;
      }

      id = ResourceIds.virtual_store_department_header_title;
      CustomFontTextView garveVikDepartmentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (garveVikDepartmentHeaderTitle == null) {
        break missingId;
      }

      return new CellGarveVikDepartmentHeaderBinding((ConstraintLayout) rootView,
          garveVikDepartmentHeaderBtnFilter, garveVikDepartmentHeaderBtnGrid,
          garveVikDepartmentHeaderBtnSearch, garveVikDepartmentHeaderButtons,
          garveVikDepartmentHeaderTitle);
    }
    // For example, if filter, grid and search are found but the buttons container is missing, id
    // is virtual_store_department_header_buttons. The title is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
