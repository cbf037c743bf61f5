/*
 * Holds the avatar and name views of a previous-member cell rooted at a ConstraintLayout. bind
 * looks up the avatar and then the name, and returns a holder only when both exist. The inflate
 * overloads create the layout and route it through bind, so callers never see a holder with a
 * missing view. getRoot returns the ConstraintLayout type itself rather than a plain View.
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

public final class CellShoppingListShareMemberPreviousBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView cellMemberAvatar;

  @NonNull
  public final CustomFontTextView cellMemberName;

  private CellShoppingListShareMemberPreviousBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView cellMemberAvatar, @NonNull CustomFontTextView cellMemberName) {
    this.rootView = rootView;
    this.cellMemberAvatar = cellMemberAvatar;
    this.cellMemberName = cellMemberName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellShoppingListShareMemberPreviousBinding bind(@NonNull View rootView) {
    int id;
    // The two lookups run in order, and the first one that is missing breaks here with id still
    // set to it, so a layout lacking both views reports cell_member_avatar.
    missingId: {
      id = ResourceIds.cell_member_avatar;
      AvatarView cellMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cellMemberAvatar == null) {
        break missingId;
      }

      id = ResourceIds.cell_member_name;
      CustomFontTextView cellMemberName = ViewBindings.findChildViewById(rootView, id);
      if (cellMemberName == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CellShoppingListShareMemberPreviousBinding((ConstraintLayout) rootView,
          cellMemberAvatar, cellMemberName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CellShoppingListShareMemberPreviousBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellShoppingListShareMemberPreviousBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_shopping_list_share_member_previous, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
