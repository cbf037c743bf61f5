/*
 * Binds a title cell with a ConstraintLayout root to typed references for its image button and its
 * name text view. bind checks for the button first and then the name, and returns the holder if
 * both exist; otherwise it throws a NullPointerException naming the missing id. inflate creates
 * the tree and delegates to bind.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellShoppingListTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cellHeaderBtnEditName;

  @NonNull
  public final CustomFontTextView cellHeaderName;

  private CellShoppingListTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cellHeaderBtnEditName, @NonNull CustomFontTextView cellHeaderName) {
    this.rootView = rootView;
    this.cellHeaderBtnEditName = cellHeaderBtnEditName;
    this.cellHeaderName = cellHeaderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellShoppingListTitleBinding bind(@NonNull View rootView) {
    int id;
    // A layout missing both children reports cell_header_btn_edit_name, because that lookup runs
    // first and breaks before the name is tried.
    missingId: {
      id = ResourceIds.cell_header_btn_edit_name;
      ImageButton cellHeaderBtnEditName = ViewBindings.findChildViewById(rootView, id);
      if (cellHeaderBtnEditName == null) {
        break missingId;
      }

      id = ResourceIds.cell_header_name;
      CustomFontTextView cellHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (cellHeaderName == null) {
        break missingId;
      }

      return new CellShoppingListTitleBinding((ConstraintLayout) rootView, cellHeaderBtnEditName,
          cellHeaderName);
    }
    // Reached only after a break, with id set to the lookup that failed; getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CellShoppingListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellShoppingListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not passed to the inflater; the root is attached below only when the
    // caller asks for it.
    View root = inflater.inflate(LayoutIds.cell_shopping_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
