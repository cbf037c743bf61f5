/*
 * Binds a layout that consists only of a CustomFontTextView root, so no child ids are looked up.
 * Both inflate overloads pass the new view to bind, and getRoot returns that same text view.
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

public final class NoContentShoppingListShareMembersBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  private NoContentShoppingListShareMembersBinding(@NonNull CustomFontTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoContentShoppingListShareMembersBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoContentShoppingListShareMembersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true it must be non-null,
    // because addView is called on it below.
    View root = inflater.inflate(LayoutIds.noContentShoppingListShareMembers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoContentShoppingListShareMembersBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" instead of passing null into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check, so a root that is not a CustomFontTextView throws
    // ClassCastException here.
    return new NoContentShoppingListShareMembersBinding((CustomFontTextView) rootView);
  }
}
