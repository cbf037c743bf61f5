/*
 * Gives typed access to the layout LayoutIds.cell_subheader_immediate_delivery, whose root is a
 * single CustomFontTextView. inflate passes the root to bind. bind checks it for null and casts
 * it, then stores it as both rootView and cellHeader, so getRoot() and cellHeader return the same
 * view.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellSubheaderImmediateDeliveryBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  @NonNull
  public final CustomFontTextView cellHeader;

  private CellSubheaderImmediateDeliveryBinding(@NonNull CustomFontTextView rootView,
      @NonNull CustomFontTextView cellHeader) {
    this.rootView = rootView;
    this.cellHeader = cellHeader;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSubheaderImmediateDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSubheaderImmediateDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is this layout's view. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.cell_subheader_immediate_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSubheaderImmediateDeliveryBinding bind(@NonNull View rootView) {
    // Explicit null check, because there is no child lookup that would otherwise fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException if the layout's root is not a CustomFontTextView.
    CustomFontTextView cellHeader = (CustomFontTextView) rootView;

    return new CellSubheaderImmediateDeliveryBinding((CustomFontTextView) rootView, cellHeader);
  }
}
