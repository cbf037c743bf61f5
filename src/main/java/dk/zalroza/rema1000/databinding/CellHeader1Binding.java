/*
 * Wraps a layout whose root is itself a CustomFontTextView and gives typed access to it. Both
 * inflate overloads create the view and hand it to bind, which casts the root and stores it twice,
 * as the root and as cellHeader.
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

public final class CellHeader1Binding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  /**
   * bind stores the root itself here, so this field and getRoot() return the same view object.
   */
  @NonNull
  public final CustomFontTextView cellHeader;

  private CellHeader1Binding(@NonNull CustomFontTextView rootView,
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
  public static CellHeader1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellHeader1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout params while the view stays detached.
    // When attachToParent is true, addView does the attaching, so parent must then be non-null.
    View root = inflater.inflate(LayoutIds.cell_header1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellHeader1Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException; no child lookup happens
    // in this binding.
    CustomFontTextView cellHeader = (CustomFontTextView) rootView;

    return new CellHeader1Binding((CustomFontTextView) rootView, cellHeader);
  }
}
