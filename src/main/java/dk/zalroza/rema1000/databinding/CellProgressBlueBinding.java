/*
 * Wraps the cell_progress_blue layout, whose root is itself a ProgressBar with no bound children,
 * so binding needs no id lookups. The inflate overloads delegate to bind, which only checks the
 * root for null and casts it.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CellProgressBlueBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private CellProgressBlueBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CellProgressBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellProgressBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_progress_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellProgressBlueBinding bind(@NonNull View rootView) {
    // Despite the @NonNull annotation, a null root is rejected explicitly with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CellProgressBlueBinding((ProgressBar) rootView);
  }
}
