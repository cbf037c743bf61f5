/*
 * Binds the receipt-item row layout to typed references for its ConstraintLayout root, a price
 * barrier and five text views. Either inflate overload builds the tree from the layout resource
 * and passes its root to bind. bind finds each required child by id and builds the immutable
 * holder, which callers then read through the public final fields or getRoot. A root that lacks
 * any required child makes bind throw rather than return a partial binding.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.StrikeThroughTextView;

public final class CellOrderReceiptItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierPrice;

  /**
   * This is not a separate child: bind assigns the root itself here, so this field and getRoot
   * return the same ConstraintLayout instance.
   */
  @NonNull
  public final ConstraintLayout cellDragTopView;

  @NonNull
  public final StrikeThroughTextView cellPrice;

  @NonNull
  public final CustomFontTextView cellStatusLabel;

  @NonNull
  public final CustomFontTextView cellSubprice;

  @NonNull
  public final StrikeThroughTextView cellTitle;

  @NonNull
  public final CustomFontTextView cellUnderline;

  private CellOrderReceiptItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierPrice, @NonNull ConstraintLayout cellDragTopView,
      @NonNull StrikeThroughTextView cellPrice, @NonNull CustomFontTextView cellStatusLabel,
      @NonNull CustomFontTextView cellSubprice, @NonNull StrikeThroughTextView cellTitle,
      @NonNull CustomFontTextView cellUnderline) {
    this.rootView = rootView;
    this.barrierPrice = barrierPrice;
    this.cellDragTopView = cellDragTopView;
    this.cellPrice = cellPrice;
    this.cellStatusLabel = cellStatusLabel;
    this.cellSubprice = cellSubprice;
    this.cellTitle = cellTitle;
    this.cellUnderline = cellUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellOrderReceiptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellOrderReceiptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for it, but attaching is
    // left false and is done below by addView only when asked. With attachToParent true the parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_order_receipt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellOrderReceiptItemBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // id always holds the id of the lookup in progress, so a break still names the absent view.
    // For example, if barrier_price is found but cell_price is not, id equals cell_price at the
    // break and the message names it. Lookups run in field order, so only the first missing view
    // is reported.
    missingId: {
      id = ResourceIds.barrier_price;
      Barrier barrierPrice = ViewBindings.findChildViewById(rootView, id);
      if (barrierPrice == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a ConstraintLayout fails
      // here with ClassCastException before any further lookup.
      ConstraintLayout cellDragTopView = (ConstraintLayout) rootView;

      id = ResourceIds.cell_price;
      StrikeThroughTextView cellPrice = ViewBindings.findChildViewById(rootView, id);
      if (cellPrice == null) {
        break missingId;
      }

      id = ResourceIds.cell_status_label;
      CustomFontTextView cellStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (cellStatusLabel == null) {
        break missingId;
      }

      id = ResourceIds.cell_subprice;
      CustomFontTextView cellSubprice = ViewBindings.findChildViewById(rootView, id);
      if (cellSubprice == null) {
        break missingId;
      }

      id = ResourceIds.cell_title;
      StrikeThroughTextView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      id = ResourceIds.cell_underline;
      CustomFontTextView cellUnderline = ViewBindings.findChildViewById(rootView, id);
      if (cellUnderline == null) {
        break missingId;
      }

      return new CellOrderReceiptItemBinding((ConstraintLayout) rootView, barrierPrice,
          cellDragTopView, cellPrice, cellStatusLabel, cellSubprice, cellTitle, cellUnderline);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message; this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
