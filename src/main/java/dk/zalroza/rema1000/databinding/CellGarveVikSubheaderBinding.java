/*
 * Wraps a subheader cell whose layout is one CustomFontTextView, exposing it both as the root and
 * as the header field. inflate inflates it detached, optionally adds it to the parent and calls
 * bind, which only checks and casts the root.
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

public final class CellGarveVikSubheaderBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  @NonNull
  public final CustomFontTextView cellHeader;

  private CellGarveVikSubheaderBinding(@NonNull CustomFontTextView rootView,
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
  public static CellGarveVikSubheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGarveVikSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_virtual_store_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGarveVikSubheaderBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below and produce a binding with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup: the header is the root itself, so a layout rooted in another view type
    // fails here with ClassCastException.
    CustomFontTextView cellHeader = (CustomFontTextView) rootView;

    return new CellGarveVikSubheaderBinding((CustomFontTextView) rootView, cellHeader);
  }
}
