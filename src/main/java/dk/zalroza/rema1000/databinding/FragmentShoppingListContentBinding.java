/*
 * Binds the fragment_shopping_list_content layout to its ConstraintLayout root and five child
 * views: two ExpandingButtons, the LinearLayout and Space around them, and a RecyclerView. inflate
 * creates the view tree and hands it to bind. bind resolves each child by id in a fixed order and
 * constructs the binding only when all five exist, so every public field is non-null. A missing
 * child ends bind with a NullPointerException naming the first absent id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.ExpandingButton;

public final class FragmentShoppingListContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandingButton shoppingListBtnOrder;

  @NonNull
  public final ExpandingButton shoppingListBtnShare;

  @NonNull
  public final LinearLayout shoppingListFabContainer;

  @NonNull
  public final Space shoppingListFabSpace;

  @NonNull
  public final RecyclerView shoppingListRecyclerView;

  /**
   * Private and reached only from bind, so the arguments have already passed their null checks.
   */
  private FragmentShoppingListContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandingButton shoppingListBtnOrder,
      @NonNull ExpandingButton shoppingListBtnShare,
      @NonNull LinearLayout shoppingListFabContainer, @NonNull Space shoppingListFabSpace,
      @NonNull RecyclerView shoppingListRecyclerView) {
    this.rootView = rootView;
    this.shoppingListBtnOrder = shoppingListBtnOrder;
    this.shoppingListBtnShare = shoppingListBtnShare;
    this.shoppingListFabContainer = shoppingListFabContainer;
    this.shoppingListFabSpace = shoppingListFabSpace;
    this.shoppingListRecyclerView = shoppingListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view and makes it return the inflated root. The
    // parent, when given, still shapes the root's layout params.
    View root = inflater.inflate(LayoutIds.fragment_shopping_list_content, parent, false);
    // Requires a non-null parent when true. A null parent here makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingListContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.shopping_list_btn_order;
      ExpandingButton shoppingListBtnOrder = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListBtnOrder == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_btn_share;
      ExpandingButton shoppingListBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListBtnShare == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_fab_container;
      LinearLayout shoppingListFabContainer = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListFabContainer == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_fab_space;
      Space shoppingListFabSpace = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListFabSpace == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_recycler_view;
      RecyclerView shoppingListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListRecyclerView == null) {
        break missingId;
      }

      // Casting to ConstraintLayout happens only after every lookup passes. A different root type
      // throws ClassCastException here.
      return new FragmentShoppingListContentBinding((ConstraintLayout) rootView,
          shoppingListBtnOrder, shoppingListBtnShare, shoppingListFabContainer, shoppingListFabSpace,
          shoppingListRecyclerView);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
