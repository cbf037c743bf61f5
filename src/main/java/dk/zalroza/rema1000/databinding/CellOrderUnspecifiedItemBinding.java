/*
 * Binds the unspecified-item row layout, a ConstraintLayout root holding a Badge and a title text
 * view, to typed fields. The inflate overloads create the tree and pass its root to bind. bind
 * looks up the badge first and the title second, and builds the holder only when both exist;
 * otherwise it throws with the resource name of the first one absent.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.Badge;

public final class CellOrderUnspecifiedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Badge unspecifiedItemBadge;

  @NonNull
  public final AppCompatTextView unspecifiedItemTitle;

  private CellOrderUnspecifiedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Badge unspecifiedItemBadge, @NonNull AppCompatTextView unspecifiedItemTitle) {
    this.rootView = rootView;
    this.unspecifiedItemBadge = unspecifiedItemBadge;
    this.unspecifiedItemTitle = unspecifiedItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellOrderUnspecifiedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellOrderUnspecifiedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater; true with a null parent fails at
    // addView with NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_order_unspecified_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellOrderUnspecifiedItemBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // If both children are missing, the break happens at the badge check, so the message names
    // unspecified_item_badge and the title is never looked up.
    missingId: {
      id = ResourceIds.unspecified_item_badge;
      Badge unspecifiedItemBadge = ViewBindings.findChildViewById(rootView, id);
      if (unspecifiedItemBadge == null) {
        break missingId;
      }

      id = ResourceIds.unspecified_item_title;
      AppCompatTextView unspecifiedItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (unspecifiedItemTitle == null) {
        break missingId;
      }

      return new CellOrderUnspecifiedItemBinding((ConstraintLayout) rootView,
          unspecifiedItemBadge, unspecifiedItemTitle);
    }
    // This is reached only through a break, and id then holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
