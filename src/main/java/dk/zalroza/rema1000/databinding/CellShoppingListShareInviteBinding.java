/*
 * Binds a share-invite cell layout, a LinearLayout root holding an image view and a text view, to
 * a holder with typed final references. inflate builds the tree and delegates to bind. bind looks
 * up both children by id in a fixed order and constructs the holder only if both are found;
 * otherwise it throws a NullPointerException naming the missing id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellShoppingListShareInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView shoppingListShareInviteIcon;

  @NonNull
  public final CustomFontTextView shoppingListShareInviteText;

  private CellShoppingListShareInviteBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView shoppingListShareInviteIcon,
      @NonNull CustomFontTextView shoppingListShareInviteText) {
    this.rootView = rootView;
    this.shoppingListShareInviteIcon = shoppingListShareInviteIcon;
    this.shoppingListShareInviteText = shoppingListShareInviteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellShoppingListShareInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.shopping_list_share_invite_icon;
      AppCompatImageView shoppingListShareInviteIcon = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListShareInviteIcon == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_share_invite_text;
      CustomFontTextView shoppingListShareInviteText = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListShareInviteText == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and fails with ClassCastException otherwise,
      // even when both children were found.
      return new CellShoppingListShareInviteBinding((LinearLayout) rootView,
          shoppingListShareInviteIcon, shoppingListShareInviteText);
    }
    // getResourceName turns the numeric id left in id into its full resource name, so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CellShoppingListShareInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to derive layout params from, so the root's layout_*
    // attributes are not turned into params and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellShoppingListShareInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_shopping_list_share_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
