/*
 * Wraps an empty-state row whose layout is a single CustomFontTextView with no children. Both
 * fields therefore hold that same view, and bind performs no ID lookup.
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

public final class CellNoContentBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  @NonNull
  public final CustomFontTextView cellNoContent;

  private CellNoContentBinding(@NonNull CustomFontTextView rootView,
      @NonNull CustomFontTextView cellNoContent) {
    this.rootView = rootView;
    this.cellNoContent = cellNoContent;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellNoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellNoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_no_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because no child is searched for, the only failures are a null view or a view that is not a
   * CustomFontTextView.
   */
  @NonNull
  public static CellNoContentBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail with a message naming the parameter, before
    // the casts are reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and cellNoContent point to one object, so changing either one changes the other.
    return new CellNoContentBinding((CustomFontTextView) rootView,
        (CustomFontTextView) rootView);
  }
}
