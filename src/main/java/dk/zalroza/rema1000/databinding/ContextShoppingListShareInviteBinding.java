/*
 * Binds a layout with a ConstraintLayout root that holds two Guidelines, an avatar, a title, a
 * Space and a text. inflate loads the layout, optionally adds it to a parent, and calls bind. bind
 * searches the root for each child in declaration order and leaves the labelled block at the first
 * missing one. It builds the binding only when all six exist, so callers can use every public
 * field without null checks. A missing view surfaces as a NullPointerException naming its
 * resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.AvatarView;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ContextShoppingListShareInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same ResourceIds entries as the free-delivery binding; lookups are scoped to this
   * layout's root, so the shared ids do not collide.
   */
  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  /**
   * Each public field is assigned once in the constructor and never reassigned.
   */
  @NonNull
  public final AvatarView notificationShoppingListShareInviteAvatar;

  @NonNull
  public final CustomFontTextView notificationShoppingListShareInviteTitle;

  /**
   * Although it only adds spacing, this Space must exist, or bind fails.
   */
  @NonNull
  public final Space notificationShoppingListShareInvitedBottomMargin;

  @NonNull
  public final CustomFontTextView notificationShoppingListShareInvitedText;

  /**
   * Private; bind is the sole caller and passes six views that have already been checked for null.
   */
  private ContextShoppingListShareInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineMarginEnd, @NonNull Guideline guidelineMarginStart,
      @NonNull AvatarView notificationShoppingListShareInviteAvatar,
      @NonNull CustomFontTextView notificationShoppingListShareInviteTitle,
      @NonNull Space notificationShoppingListShareInvitedBottomMargin,
      @NonNull CustomFontTextView notificationShoppingListShareInvitedText) {
    this.rootView = rootView;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.notificationShoppingListShareInviteAvatar = notificationShoppingListShareInviteAvatar;
    this.notificationShoppingListShareInviteTitle = notificationShoppingListShareInviteTitle;
    this.notificationShoppingListShareInvitedBottomMargin = notificationShoppingListShareInvitedBottomMargin;
    this.notificationShoppingListShareInvitedText = notificationShoppingListShareInvitedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextShoppingListShareInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout gets no parent-derived params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextShoppingListShareInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater just reads layout params from parent; the addView
    // below attaches it, so parent has to be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutIds.contextShoppingListShareInvite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextShoppingListShareInviteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Both Guidelines are checked first, so a layout without either one fails before the avatar
      // is ever looked up.
      id = ResourceIds.guidelineMarginEnd;
      Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEnd == null) {
        break missingId;
      }

      id = ResourceIds.guidelineMarginStart;
      Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStart == null) {
        break missingId;
      }

      id = ResourceIds.notificationShoppingListShareInviteAvatar;
      AvatarView notificationShoppingListShareInviteAvatar = ViewBindings.findChildViewById(rootView, id);
      if (notificationShoppingListShareInviteAvatar == null) {
        break missingId;
      }

      id = ResourceIds.notificationShoppingListShareInviteTitle;
      CustomFontTextView notificationShoppingListShareInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationShoppingListShareInviteTitle == null) {
        break missingId;
      }

      // If the avatar and title are found but this Space is not, id holds the Space's id when the
      // block is left, and the text is never looked up.
      id = ResourceIds.notificationShoppingListShareInvitedBottomMargin;
      Space notificationShoppingListShareInvitedBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (notificationShoppingListShareInvitedBottomMargin == null) {
        break missingId;
      }

      id = ResourceIds.notificationShoppingListShareInvitedText;
      CustomFontTextView notificationShoppingListShareInvitedText = ViewBindings.findChildViewById(rootView, id);
      if (notificationShoppingListShareInvitedText == null) {
        break missingId;
      }

      // Only reached when all six lookups returned views; the root must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new ContextShoppingListShareInviteBinding((ConstraintLayout) rootView,
          guidelineMarginEnd, guidelineMarginStart, notificationShoppingListShareInviteAvatar,
          notificationShoppingListShareInviteTitle, notificationShoppingListShareInvitedBottomMargin,
          notificationShoppingListShareInvitedText);
    }
    // id names only the first failed lookup; any later missing view stays unreported until this
    // one is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
