/*
 * Gives typed access to the five children of an invited-member cell built on a ConstraintLayout
 * root: an avatar, a remove button, a Space paired with that button, a name text view and a status
 * image. bind checks the children in that order and builds the holder only when all five are
 * present; otherwise it throws a NullPointerException naming the first absent id. The inflate
 * overloads create the tree and then call bind, so the holder is usable as soon as either returns.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.AvatarView;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellShoppingListShareMemberInvitedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView cellMemberAvatar;

  @NonNull
  public final AppCompatImageButton cellMemberButtonRemove;

  /**
   * The Space is required just like the visible views: a layout without
   * cell_member_button_remove_margin fails bind even though the Space draws nothing.
   */
  @NonNull
  public final Space cellMemberButtonRemoveMargin;

  @NonNull
  public final CustomFontTextView cellMemberName;

  @NonNull
  public final AppCompatImageView cellMemberStatus;

  private CellShoppingListShareMemberInvitedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView cellMemberAvatar,
      @NonNull AppCompatImageButton cellMemberButtonRemove,
      @NonNull Space cellMemberButtonRemoveMargin, @NonNull CustomFontTextView cellMemberName,
      @NonNull AppCompatImageView cellMemberStatus) {
    this.rootView = rootView;
    this.cellMemberAvatar = cellMemberAvatar;
    this.cellMemberButtonRemove = cellMemberButtonRemove;
    this.cellMemberButtonRemoveMargin = cellMemberButtonRemoveMargin;
    this.cellMemberName = cellMemberName;
    this.cellMemberStatus = cellMemberStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellShoppingListShareMemberInvitedBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a break from any check leaves it pointing at the id
    // that failed. For example, a root with the avatar and remove button but no Space reports
    // cell_member_button_remove_margin, and the name and status are never looked up.
    missingId: {
      id = ResourceIds.cell_member_avatar;
      AvatarView cellMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cellMemberAvatar == null) {
        break missingId;
      }

      id = ResourceIds.cell_member_button_remove;
      AppCompatImageButton cellMemberButtonRemove = ViewBindings.findChildViewById(rootView, id);
      if (cellMemberButtonRemove == null) {
        break missingId;
      }

      id = ResourceIds.cell_member_button_remove_margin;
      Space cellMemberButtonRemoveMargin = ViewBindings.findChildViewById(rootView, id);
      if (cellMemberButtonRemoveMargin == null) {
        break missingId;
      }

      id = ResourceIds.cell_member_name;
      CustomFontTextView cellMemberName = ViewBindings.findChildViewById(rootView, id);
      if (cellMemberName == null) {
        break missingId;
      }

      id = ResourceIds.cell_member_status;
      AppCompatImageView cellMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (cellMemberStatus == null) {
        break missingId;
      }

      return new CellShoppingListShareMemberInvitedBinding((ConstraintLayout) rootView,
          cellMemberAvatar, cellMemberButtonRemove, cellMemberButtonRemoveMargin, cellMemberName,
          cellMemberStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CellShoppingListShareMemberInvitedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellShoppingListShareMemberInvitedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params and is told not to attach. The explicit
    // addView below does the attaching, so a null parent cannot be combined with attachToParent
    // true.
    View root = inflater.inflate(LayoutIds.cell_shopping_list_share_member_invited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
