/*
 * Follows the same shape as the other single-view bindings: the root of the
 * cell_progress_secondary layout is a ProgressBar and is the only view held. Both inflate
 * overloads reach bind, which rejects null and casts the root.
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

public final class CellProgressSecondaryBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private CellProgressSecondaryBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CellProgressSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellProgressSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater generate layout params for the root, while attachment stays
    // with addView below. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_progress_secondary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellProgressSecondaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CellProgressSecondaryBinding((ProgressBar) rootView);
  }
}
