/*
 * Binds the padding cell layout, whose only exposed view is its ConstraintLayout root, so bind
 * does no child lookups and has no missing-view case.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CellPaddingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView: bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout cellNoContent;

  private CellPaddingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cellNoContent) {
    this.rootView = rootView;
    this.cellNoContent = cellNoContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPaddingBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would pass both casts and
    // yield a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout cellNoContent = (ConstraintLayout) rootView;

    return new CellPaddingBinding((ConstraintLayout) rootView, cellNoContent);
  }
}
