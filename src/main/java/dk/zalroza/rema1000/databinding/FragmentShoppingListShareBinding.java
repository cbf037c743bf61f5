/*
 * Binds the fragment_shopping_list_share layout, whose root is itself a RecyclerView, so bind does
 * no child lookups. It checks the root for null and uses that one object for both the root and the
 * public field.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentShoppingListShareBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView shoppingListSharePreviousInvitesRecyclerView;

  private FragmentShoppingListShareBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView shoppingListSharePreviousInvitesRecyclerView) {
    this.rootView = rootView;
    // Holds the same object as rootView, since bind passes the root for both.
    this.shoppingListSharePreviousInvitesRecyclerView = shoppingListSharePreviousInvitesRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingListShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingListShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the RecyclerView itself rather than the parent. A true attachToParent still
    // needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.fragment_shopping_list_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingListShareBinding bind(@NonNull View rootView) {
    // An explicit check, because no id lookup runs here that would otherwise reject a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView shoppingListSharePreviousInvitesRecyclerView = (RecyclerView) rootView;

    return new FragmentShoppingListShareBinding((RecyclerView) rootView,
        shoppingListSharePreviousInvitesRecyclerView);
  }
}
