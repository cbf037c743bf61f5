/*
 * Wraps a footer layout made of a single button, so no children are looked up. inflate creates
 * that button, and bind rejects a null view and casts it to the custom button type that getRoot
 * returns.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.zalroza.rema1000.widget.CustomFontButton;

public final class CellFooterShowCompletedOrdersBinding implements ViewBinding {
  @NonNull
  private final CustomFontButton rootView;

  private CellFooterShowCompletedOrdersBinding(@NonNull CustomFontButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomFontButton getRoot() {
    return rootView;
  }

  @NonNull
  public static CellFooterShowCompletedOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFooterShowCompletedOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs the parent to
    // be non-null.
    View root = inflater.inflate(LayoutIds.cellFooterShowCompletedOrders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFooterShowCompletedOrdersBinding bind(@NonNull View rootView) {
    // A null view would otherwise reach the cast and constructor unchecked, so it is rejected here
    // under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast succeeds only when the inflated top element is this custom button class.
    return new CellFooterShowCompletedOrdersBinding((CustomFontButton) rootView);
  }
}
