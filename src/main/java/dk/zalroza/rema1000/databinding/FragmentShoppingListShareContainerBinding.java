/*
 * Gives callers typed references to the views of the shopping-list share container layout, so they
 * skip repeated id lookups. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated view to bind. Both paths end in bind, which finds each
 * required child by id and either builds an instance or throws. The fields are final, so a binding
 * stays tied to the view tree it was built from.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.SearchBarWidget;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentShoppingListShareContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final FrameLayout shoppingListShareFragmentContainer;

  @NonNull
  public final RecyclerView shoppingListShareSearchResultsRecyclerView;

  @NonNull
  public final SearchBarWidget shoppingListShareSearchWidget;

  @NonNull
  public final View toolbarBackground;

  private FragmentShoppingListShareContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentTop,
      @NonNull FrameLayout shoppingListShareFragmentContainer,
      @NonNull RecyclerView shoppingListShareSearchResultsRecyclerView,
      @NonNull SearchBarWidget shoppingListShareSearchWidget, @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentTop = marginContentTop;
    this.shoppingListShareFragmentContainer = shoppingListShareFragmentContainer;
    this.shoppingListShareSearchResultsRecyclerView = shoppingListShareSearchResultsRecyclerView;
    this.shoppingListShareSearchWidget = shoppingListShareSearchWidget;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingListShareContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingListShareContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs; a non-null parent still supplies the layout parameters for that root.
    View root = inflater.inflate(LayoutIds.fragmentShoppingListShareContainer, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the new layout root instead of
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingListShareContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in a fixed order and id is overwritten before each one, so after a break it
      // holds the id that failed. For example, if btnBack exists but marginContentTop does not,
      // the message names marginContentTop and the four later children are never searched.
      id = ResourceIds.btnBack;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.marginContentTop;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.shoppingListShareFragmentContainer;
      FrameLayout shoppingListShareFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListShareFragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.shoppingListShareSearchResultsRecyclerView;
      RecyclerView shoppingListShareSearchResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListShareSearchResultsRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.shoppingListShareSearchWidget;
      SearchBarWidget shoppingListShareSearchWidget = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListShareSearchWidget == null) {
        break missingId;
      }

      id = ResourceIds.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new FragmentShoppingListShareContainerBinding((ConstraintLayout) rootView, btnBack,
          marginContentTop, shoppingListShareFragmentContainer,
          shoppingListShareSearchResultsRecyclerView, shoppingListShareSearchWidget,
          toolbarBackground);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // package:type/entry name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
