/*
 * Wraps the fragment_catalog_item_list layout, a ConstraintLayout holding an item list, an error
 * view, a progress view, a floating shopping list total and a bottom Guideline. The inflate
 * overloads build the view tree and delegate to bind. bind finds the five children in a fixed
 * order and returns a binding holding all of them. It throws a NullPointerException naming the
 * first id it could not find. All fields are set once in the private constructor and are final.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.ErrorView;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ShoppingListTotalWidget;
import dk.zalroza.rema1000.widget.GarveVikItemList;

public final class FragmentCatalogItemListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GarveVikItemList catalogItemList;

  @NonNull
  public final ErrorView catalogItemListErrorView;

  @NonNull
  public final ProgressView catalogItemListProgressView;

  @NonNull
  public final ShoppingListTotalWidget catalogItemListTotalFloater;

  /**
   * margin_content_bottom is the same resource id used by the animated notification and catalog
   * layouts. In each binding it is resolved only within that binding's own root.
   */
  @NonNull
  public final Guideline marginContentBottom;

  private FragmentCatalogItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull GarveVikItemList catalogItemList,
      @NonNull ErrorView catalogItemListErrorView,
      @NonNull ProgressView catalogItemListProgressView,
      @NonNull ShoppingListTotalWidget catalogItemListTotalFloater,
      @NonNull Guideline marginContentBottom) {
    this.rootView = rootView;
    this.catalogItemList = catalogItemList;
    this.catalogItemListErrorView = catalogItemListErrorView;
    this.catalogItemListProgressView = catalogItemListProgressView;
    this.catalogItemListTotalFloater = catalogItemListTotalFloater;
    this.marginContentBottom = marginContentBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so no container is involved and addView
   * is never reached.
   */
  @NonNull
  public static FragmentCatalogItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Attachment, when requested, is done by the addView call,
    // which then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_catalog_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogItemListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    // Each lookup stores its id first, so a break leaves id pointing at the missing view. If the
    // progress view were absent, for example, the error view would already have been found and
    // catalog_item_list_progress_view would be named.
    missingId: {
      id = ResourceIds.catalog_item_list;
      GarveVikItemList catalogItemList = ViewBindings.findChildViewById(rootView, id);
      if (catalogItemList == null) {
        break missingId;
      }

      id = ResourceIds.catalog_item_list_error_view;
      ErrorView catalogItemListErrorView = ViewBindings.findChildViewById(rootView, id);
      if (catalogItemListErrorView == null) {
        break missingId;
      }

      id = ResourceIds.catalog_item_list_progress_view;
      ProgressView catalogItemListProgressView = ViewBindings.findChildViewById(rootView, id);
      if (catalogItemListProgressView == null) {
        break missingId;
      }

      id = ResourceIds.catalog_item_list_total_floater;
      ShoppingListTotalWidget catalogItemListTotalFloater = ViewBindings.findChildViewById(rootView, id);
      if (catalogItemListTotalFloater == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_bottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children are found. A different
      // root class throws ClassCastException instead of the missing-view error.
      return new FragmentCatalogItemListBinding((ConstraintLayout) rootView, catalogItemList,
          catalogItemListErrorView, catalogItemListProgressView, catalogItemListTotalFloater,
          marginContentBottom);
    }
    // The numeric id is converted to its resource name so that the thrown message reads as the
    // layout's id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
