/*
 * Wraps a layout whose root is a FrameLayout and exposes only that root; no child views are looked
 * up. inflate creates the view, optionally adds it to parent, and passes it to bind, which
 * null-checks and casts it.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CellHeaderSoldOutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CellHeaderSoldOutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellHeaderSoldOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellHeaderSoldOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only supplies layout params; with attachToParent true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.cell_header_sold_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellHeaderSoldOutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a FrameLayout.
    return new CellHeaderSoldOutBinding((FrameLayout) rootView);
  }
}
