/*
 * Binds the fragment_shopping_list_no_lists layout, whose root is a ScrollView holding a
 * LinearLayout, an image and a button. inflate builds the tree and passes its root to bind. bind
 * looks up the three children by id and reuses the root itself as the scroll view field. A missing
 * child ends bind with a NullPointerException naming its id, so a returned binding always has all
 * four views.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;

public final class FragmentShoppingListNoListsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout shoppingListNoListContentView;

  @NonNull
  public final AppCompatImageView shoppingListNoListIcon;

  @NonNull
  public final CustomFontButton shoppingListNoListNewList;

  /**
   * Refers to the same object as rootView, because bind fills both from the root.
   */
  @NonNull
  public final ScrollView shoppingListNoListScrollView;

  private FragmentShoppingListNoListsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout shoppingListNoListContentView,
      @NonNull AppCompatImageView shoppingListNoListIcon,
      @NonNull CustomFontButton shoppingListNoListNewList,
      @NonNull ScrollView shoppingListNoListScrollView) {
    this.rootView = rootView;
    this.shoppingListNoListContentView = shoppingListNoListContentView;
    this.shoppingListNoListIcon = shoppingListNoListIcon;
    this.shoppingListNoListNewList = shoppingListNoListNewList;
    this.shoppingListNoListScrollView = shoppingListNoListScrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingListNoListsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingListNoListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new ScrollView rather than the parent, which bind needs as
    // its root.
    View root = inflater.inflate(LayoutIds.fragment_shopping_list_no_lists, parent, false);
    // When true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingListNoListsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.shopping_list_no_list_content_view;
      LinearLayout shoppingListNoListContentView = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListNoListContentView == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_no_list_icon;
      AppCompatImageView shoppingListNoListIcon = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListNoListIcon == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_no_list_new_list;
      CustomFontButton shoppingListNoListNewList = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListNoListNewList == null) {
        break missingId;
      }

      // Taken by cast rather than by id, since the scroll view is the root. A root of another type
      // throws ClassCastException here, after the three lookups have passed.
      ScrollView shoppingListNoListScrollView = (ScrollView) rootView;

      return new FragmentShoppingListNoListsBinding((ScrollView) rootView,
          shoppingListNoListContentView, shoppingListNoListIcon, shoppingListNoListNewList,
          shoppingListNoListScrollView);
    }
    // id still holds the value whose lookup returned null, and it is resolved to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
