/*
 * Gives typed access to the layout LayoutIds.cell_virtual_store_department_grid, whose root is a
 * SquareFrameLayout holding one required CustomFontTextView. inflate passes the inflated root to
 * bind, which either returns the binding or throws a NullPointerException naming the missing id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.view.SquareFrameLayout;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellGarveVikDepartmentGridBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final CustomFontTextView cellDepartmentTitle;

  private CellGarveVikDepartmentGridBinding(@NonNull SquareFrameLayout rootView,
      @NonNull CustomFontTextView cellDepartmentTitle) {
    this.rootView = rootView;
    this.cellDepartmentTitle = cellDepartmentTitle;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGarveVikDepartmentGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGarveVikDepartmentGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so the inflater returns this layout's root, not parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_virtual_store_department_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGarveVikDepartmentGridBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.cell_department_title;
      CustomFontTextView cellDepartmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellDepartmentTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a SquareFrameLayout.
      return new CellGarveVikDepartmentGridBinding((SquareFrameLayout) rootView,
          cellDepartmentTitle);
    }
    // Only one id is checked, so a failure here always names cell_department_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
