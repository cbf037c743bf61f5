/*
 * Wraps a share search-result cell, a ConstraintLayout root with an avatar and a title text view,
 * in a holder of typed final references. inflate creates the tree and passes it to bind. bind
 * finds each child by id and builds the holder when both are present; otherwise it throws a
 * NullPointerException naming the missing resource. bind can also wrap a view inflated by other
 * means, as long as it contains both ids.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.AvatarView;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellShoppingListShareSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView cellSearchResultAvatar;

  @NonNull
  public final CustomFontTextView cellSearchResultTitle;

  private CellShoppingListShareSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView cellSearchResultAvatar,
      @NonNull CustomFontTextView cellSearchResultTitle) {
    this.rootView = rootView;
    this.cellSearchResultAvatar = cellSearchResultAvatar;
    this.cellSearchResultTitle = cellSearchResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellShoppingListShareSearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.cell_search_result_avatar;
      AvatarView cellSearchResultAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cellSearchResultAvatar == null) {
        break missingId;
      }

      id = ResourceIds.cell_search_result_title;
      CustomFontTextView cellSearchResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellSearchResultTitle == null) {
        break missingId;
      }

      return new CellShoppingListShareSearchResultBinding((ConstraintLayout) rootView,
          cellSearchResultAvatar, cellSearchResultTitle);
    }
    // Reached only through a break, when id holds the failed lookup; for example, it is
    // cell_search_result_title when the avatar was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CellShoppingListShareSearchResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach: the returned root has no parent until a
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellShoppingListShareSearchResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_shopping_list_share_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
