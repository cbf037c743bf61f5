/*
 * Binds a layout whose root view is itself the only bound view, a RecyclerView, so no ID lookup is
 * needed. inflate builds the tree from LayoutIds.fragmentBelbeTorShoppingListInactive, and bind
 * wraps that root as both getRoot() and belbeTorShoppingListRecyclerView.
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

public final class FragmentBelbeTorShoppingListInactiveBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView belbeTorShoppingListRecyclerView;

  private FragmentBelbeTorShoppingListInactiveBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView belbeTorShoppingListRecyclerView) {
    this.rootView = rootView;
    this.belbeTorShoppingListRecyclerView = belbeTorShoppingListRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBelbeTorShoppingListInactiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBelbeTorShoppingListInactiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, so bind gets the
    // RecyclerView root rather than the parent.
    View root = inflater.inflate(LayoutIds.fragmentBelbeTorShoppingListInactive, parent, false/* attachToParent */);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBelbeTorShoppingListInactiveBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would yield a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails here with ClassCastException.
    RecyclerView belbeTorShoppingListRecyclerView = (RecyclerView) rootView;

    return new FragmentBelbeTorShoppingListInactiveBinding((RecyclerView) rootView, belbeTorShoppingListRecyclerView);
  }
}
