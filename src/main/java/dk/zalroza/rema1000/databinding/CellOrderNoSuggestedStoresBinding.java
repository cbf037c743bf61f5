/*
 * Wraps an empty-suggestions row whose root LinearLayout is also its only exposed view. bind needs
 * no ID lookup and stores the same layout in both fields.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CellOrderNoSuggestedStoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cellContent;

  private CellOrderNoSuggestedStoresBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cellContent) {
    this.rootView = rootView;
    this.cellContent = cellContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellOrderNoSuggestedStoresBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellOrderNoSuggestedStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is built detached, and the parent only supplies layout parameters. Attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_order_no_suggested_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellOrderNoSuggestedStoresBinding bind(@NonNull View rootView) {
    // A null argument fails here with the parameter name, instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    LinearLayout rootLayout = (LinearLayout) rootView;
    // rootView and cellContent are one object, so a change made through either field shows in the
    // other. Any root that is not a LinearLayout throws at the cast above.
    return new CellOrderNoSuggestedStoresBinding(rootLayout, rootLayout);
  }
}
