/*
 * Holds typed references to the three children of a totals cell on a ConstraintLayout root: two
 * text views and a price text view. bind looks them up by id in declaration order and returns a
 * holder only when all three are present; otherwise it throws a NullPointerException naming the
 * first missing id. Both inflate overloads build the layout and pass it through bind, so the
 * holder's getRoot returns the inflated view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.PriceTextView;

public final class CellShoppingListTotalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView cellTotalDeposit;

  @NonNull
  public final CustomFontTextView cellTotalHeader;

  @NonNull
  public final PriceTextView cellTotalPrice;

  private CellShoppingListTotalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView cellTotalDeposit, @NonNull CustomFontTextView cellTotalHeader,
      @NonNull PriceTextView cellTotalPrice) {
    this.rootView = rootView;
    this.cellTotalDeposit = cellTotalDeposit;
    this.cellTotalHeader = cellTotalHeader;
    this.cellTotalPrice = cellTotalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellShoppingListTotalBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the throw below names whichever check failed. For
    // example, a layout with cell_total_deposit and cell_total_header but no cell_total_price
    // reports cell_total_price.
    missingId: {
      id = ResourceIds.cell_total_deposit;
      CustomFontTextView cellTotalDeposit = ViewBindings.findChildViewById(rootView, id);
      if (cellTotalDeposit == null) {
        break missingId;
      }

      id = ResourceIds.cell_total_header;
      CustomFontTextView cellTotalHeader = ViewBindings.findChildViewById(rootView, id);
      if (cellTotalHeader == null) {
        break missingId;
      }

      id = ResourceIds.cell_total_price;
      PriceTextView cellTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (cellTotalPrice == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException, even
      // after all lookups have succeeded.
      return new CellShoppingListTotalBinding((ConstraintLayout) rootView, cellTotalDeposit,
          cellTotalHeader, cellTotalPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CellShoppingListTotalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellShoppingListTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_shopping_list_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
