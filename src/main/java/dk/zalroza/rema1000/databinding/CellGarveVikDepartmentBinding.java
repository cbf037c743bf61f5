/*
 * Gives typed access to the views of the layout LayoutIds.cell_virtual_store_department: an
 * ImageView and a RecyclerView under a ConstraintLayout root. inflate creates the view tree and
 * hands it to bind. bind checks both views in order and either returns a binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CellGarveVikDepartmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cellGarveVikCategoryHeroImage;

  @NonNull
  public final RecyclerView cellGarveVikCategoryRecyclerView;

  private CellGarveVikDepartmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cellGarveVikCategoryHeroImage,
      @NonNull RecyclerView cellGarveVikCategoryRecyclerView) {
    this.rootView = rootView;
    this.cellGarveVikCategoryHeroImage = cellGarveVikCategoryHeroImage;
    this.cellGarveVikCategoryRecyclerView = cellGarveVikCategoryRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGarveVikDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGarveVikDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.cell_virtual_store_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGarveVikDepartmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.cell_virtual_store_category_hero_image;
      ImageView cellGarveVikCategoryHeroImage = ViewBindings.findChildViewById(rootView, id);
      if (cellGarveVikCategoryHeroImage == null) {
        break missingId;
      }

      id = ResourceIds.cell_virtual_store_category_recycler_view;
      RecyclerView cellGarveVikCategoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cellGarveVikCategoryRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new CellGarveVikDepartmentBinding((ConstraintLayout) rootView,
          cellGarveVikCategoryHeroImage, cellGarveVikCategoryRecyclerView);
    }
    // If the hero image is present but the recycler view is not, id is
    // cell_virtual_store_category_recycler_view here. getResourceName turns it into the name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
