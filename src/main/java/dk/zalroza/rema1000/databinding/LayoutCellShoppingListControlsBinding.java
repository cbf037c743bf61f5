/*
 * Binds two AppCompatImageButton children and a plain View from a layout whose root is a
 * ConstraintLayout. Both inflate overloads produce the layout's root, attached to a parent only on
 * request, and pass it to bind. bind finds the three children in order, casts the root and returns
 * the binding, or throws naming the first missing id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCellShoppingListControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton cellBtnAdd;

  @NonNull
  public final AppCompatImageButton cellBtnSubtract;

  @NonNull
  public final View cellCounterBtnsGradient;

  private LayoutCellShoppingListControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton cellBtnAdd, @NonNull AppCompatImageButton cellBtnSubtract,
      @NonNull View cellCounterBtnsGradient) {
    this.rootView = rootView;
    this.cellBtnAdd = cellBtnAdd;
    this.cellBtnSubtract = cellBtnSubtract;
    this.cellCounterBtnsGradient = cellCounterBtnsGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCellShoppingListControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCellShoppingListControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so inflate returns the inflated root; the optional attach is
    // done by addView instead. Passing true for attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(LayoutIds.layout_cell_shopping_list_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCellShoppingListControlsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Lookups run add, subtract, then the gradient view. A layout missing both buttons reports
      // only the add button.
      id = ResourceIds.cell_btn_add;
      AppCompatImageButton cellBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (cellBtnAdd == null) {
        break missingId;
      }

      id = ResourceIds.cell_btn_subtract;
      AppCompatImageButton cellBtnSubtract = ViewBindings.findChildViewById(rootView, id);
      if (cellBtnSubtract == null) {
        break missingId;
      }

      id = ResourceIds.cell_counter_btns_gradient;
      View cellCounterBtnsGradient = ViewBindings.findChildViewById(rootView, id);
      if (cellCounterBtnsGradient == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout root; passing any other view type to bind
      // throws ClassCastException here, after all three children were found.
      return new LayoutCellShoppingListControlsBinding((ConstraintLayout) rootView, cellBtnAdd,
          cellBtnSubtract, cellCounterBtnsGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
