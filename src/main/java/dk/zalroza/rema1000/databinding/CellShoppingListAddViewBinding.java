/*
 * Wraps the add-item cell layout in an object holding typed references to its root and eight named
 * child views. Both inflate overloads create the view tree and then call bind, which is also the
 * entry point for a tree inflated elsewhere. bind looks up every child by id and either builds the
 * binding or throws, naming the first id it could not find. All fields are final and set once, so
 * a binding keeps pointing at the same views for its whole life.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;

public final class CellShoppingListAddViewBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as ConstraintLayout instead of the interface's plain
   * View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView badgeNew;

  @NonNull
  public final CustomFontButton cellAddBtnAdd;

  @NonNull
  public final View cellAddBtnBackground;

  @NonNull
  public final LinearLayout cellAddBtnContainer;

  @NonNull
  public final CustomFontButton cellAddBtnFavourites;

  @NonNull
  public final ImageButton cellAddBtnScan;

  @NonNull
  public final Space cellButtonsSpacing;

  @NonNull
  public final CustomFontButton cellHeaderOffersButton;

  /**
   * Takes the views positionally, in the order bind passes them; three parameters share the
   * CustomFontButton type, so swapping two of them would still compile but bind the wrong buttons.
   */
  private CellShoppingListAddViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView badgeNew, @NonNull CustomFontButton cellAddBtnAdd,
      @NonNull View cellAddBtnBackground, @NonNull LinearLayout cellAddBtnContainer,
      @NonNull CustomFontButton cellAddBtnFavourites, @NonNull ImageButton cellAddBtnScan,
      @NonNull Space cellButtonsSpacing, @NonNull CustomFontButton cellHeaderOffersButton) {
    this.rootView = rootView;
    this.badgeNew = badgeNew;
    this.cellAddBtnAdd = cellAddBtnAdd;
    this.cellAddBtnBackground = cellAddBtnBackground;
    this.cellAddBtnContainer = cellAddBtnContainer;
    this.cellAddBtnFavourites = cellAddBtnFavourites;
    this.cellAddBtnScan = cellAddBtnScan;
    this.cellButtonsSpacing = cellButtonsSpacing;
    this.cellHeaderOffersButton = cellHeaderOffersButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellShoppingListAddViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellShoppingListAddViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can give the root layout params suited to it, and
    // false keeps the inflater from attaching; attaching is then done by addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_shopping_list_add_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellShoppingListAddViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so a break out of this block reaches the throw with id still
    // holding the view that was missing. Only the first gap is reported: if the scan and spacing
    // views were both absent, the message names the scan button's id.
    missingId: {
      id = ResourceIds.badge_new;
      AppCompatImageView badgeNew = ViewBindings.findChildViewById(rootView, id);
      if (badgeNew == null) {
        break missingId;
      }

      id = ResourceIds.cell_add_btn_add;
      CustomFontButton cellAddBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (cellAddBtnAdd == null) {
        break missingId;
      }

      id = ResourceIds.cell_add_btn_background;
      View cellAddBtnBackground = ViewBindings.findChildViewById(rootView, id);
      if (cellAddBtnBackground == null) {
        break missingId;
      }

      id = ResourceIds.cell_add_btn_container;
      LinearLayout cellAddBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellAddBtnContainer == null) {
        break missingId;
      }

      id = ResourceIds.cell_add_btn_favourites;
      CustomFontButton cellAddBtnFavourites = ViewBindings.findChildViewById(rootView, id);
      if (cellAddBtnFavourites == null) {
        break missingId;
      }

      id = ResourceIds.cell_add_btn_scan;
      ImageButton cellAddBtnScan = ViewBindings.findChildViewById(rootView, id);
      if (cellAddBtnScan == null) {
        break missingId;
      }

      id = ResourceIds.cell_buttons_spacing;
      Space cellButtonsSpacing = ViewBindings.findChildViewById(rootView, id);
      if (cellButtonsSpacing == null) {
        break missingId;
      }

      id = ResourceIds.cell_header_offers_button;
      CustomFontButton cellHeaderOffersButton = ViewBindings.findChildViewById(rootView, id);
      if (cellHeaderOffersButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast fails with ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new CellShoppingListAddViewBinding((ConstraintLayout) rootView, badgeNew,
          cellAddBtnAdd, cellAddBtnBackground, cellAddBtnContainer, cellAddBtnFavourites,
          cellAddBtnScan, cellButtonsSpacing, cellHeaderOffersButton);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
