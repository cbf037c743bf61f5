/*
 * Gives typed access to the layout LayoutIds.cell_subheader, whose root is itself a
 * CustomFontTextView. bind needs no child lookup: it casts the root and stores it in both rootView
 * and cellHeader, so the two fields hold the same object.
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

public final class CellSubheaderBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  @NonNull
  public final CustomFontTextView cellHeader;

  private CellSubheaderBinding(@NonNull CustomFontTextView rootView,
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
  public static CellSubheaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSubheaderBinding bind(@NonNull View rootView) {
    // The only check bind makes, because no child ids are looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException if the root is not a CustomFontTextView.
    CustomFontTextView cellHeader = (CustomFontTextView) rootView;

    return new CellSubheaderBinding((CustomFontTextView) rootView, cellHeader);
  }
}
