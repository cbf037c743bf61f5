/*
 * Wraps the cell_dialog_list_item layout, whose root is itself a CustomFontTextView, so there are
 * no child lookups: bind casts the root and stores it both as the private root and as the public
 * cellTitle field.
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

public final class CellDialogListItemBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  @NonNull
  public final CustomFontTextView cellTitle;

  private CellDialogListItemBinding(@NonNull CustomFontTextView rootView,
      @NonNull CustomFontTextView cellTitle) {
    this.rootView = rootView;
    this.cellTitle = cellTitle;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDialogListItemBinding bind(@NonNull View rootView) {
    // With no id lookups to fail on, this check is the only guard before the cast; a non-null root
    // of another class throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cellTitle and rootView end up as the same object, so changing one changes what getRoot
    // returns.
    CustomFontTextView cellTitle = (CustomFontTextView) rootView;

    return new CellDialogListItemBinding((CustomFontTextView) rootView, cellTitle);
  }

  @NonNull
  public static CellDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
