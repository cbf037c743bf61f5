/*
 * Binds the extra receipt-line layout, a LinearLayout root with three custom-font text views, to
 * typed fields. The inflate overloads create the view tree and pass its root to bind. bind
 * resolves each child by id in a fixed order and either returns the complete holder or throws,
 * naming the first child it could not find.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellOrderReceiptItemExtraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView cellPrice;

  @NonNull
  public final CustomFontTextView cellTitle;

  @NonNull
  public final CustomFontTextView cellUnderline;

  private CellOrderReceiptItemExtraBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView cellPrice, @NonNull CustomFontTextView cellTitle,
      @NonNull CustomFontTextView cellUnderline) {
    this.rootView = rootView;
    this.cellPrice = cellPrice;
    this.cellTitle = cellTitle;
    this.cellUnderline = cellUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellOrderReceiptItemExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellOrderReceiptItemExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; addView below attaches only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_order_receipt_item_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellOrderReceiptItemExtraBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // The lookup order is price, title, underline. If title and underline were both absent, id
    // would be left at cell_title when the block exits, so only that one is named.
    missingId: {
      id = ResourceIds.cell_price;
      CustomFontTextView cellPrice = ViewBindings.findChildViewById(rootView, id);
      if (cellPrice == null) {
        break missingId;
      }

      id = ResourceIds.cell_title;
      CustomFontTextView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      id = ResourceIds.cell_underline;
      CustomFontTextView cellUnderline = ViewBindings.findChildViewById(rootView, id);
      if (cellUnderline == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found, so a wrong root
      // type surfaces as ClassCastException here.
      return new CellOrderReceiptItemExtraBinding((LinearLayout) rootView, cellPrice, cellTitle,
          cellUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
