/*
 * Binds a shopping-list suggestion cell whose whole layout is a single CustomFontTextView, so
 * there are no child lookups. The inflate overloads inflate the layout detached, optionally attach
 * it to the parent and pass it to bind.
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

public final class CellGarveVikShoppingListSuggestionBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  @NonNull
  public final CustomFontTextView cellItemSuggestionName;

  private CellGarveVikShoppingListSuggestionBinding(@NonNull CustomFontTextView rootView,
      @NonNull CustomFontTextView cellItemSuggestionName) {
    this.rootView = rootView;
    this.cellItemSuggestionName = cellItemSuggestionName;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGarveVikShoppingListSuggestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGarveVikShoppingListSuggestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_virtual_store_shopping_list_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGarveVikShoppingListSuggestionBinding bind(@NonNull View rootView) {
    // Checked explicitly because nothing else here dereferences the root, and casting null below
    // would succeed and yield null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the named text view itself, so this field and the root field hold the same
    // object; any other root type throws ClassCastException.
    CustomFontTextView cellItemSuggestionName = (CustomFontTextView) rootView;

    return new CellGarveVikShoppingListSuggestionBinding((CustomFontTextView) rootView,
        cellItemSuggestionName);
  }
}
