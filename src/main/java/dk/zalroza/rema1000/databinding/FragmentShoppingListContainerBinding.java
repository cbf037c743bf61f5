/*
 * Binds the fragment_shopping_list_container layout by holding its ConstraintLayout root and
 * thirteen child views in final fields, so callers reach them without repeated id lookups. Callers
 * either inflate the layout, which passes the new root straight to bind, or call bind on a root
 * they already hold. bind looks up each required child by id in a fixed order and builds the
 * binding only when every one is found. Otherwise it throws a NullPointerException that names the
 * first missing id. Nothing is reassigned after construction.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.Badge;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;

/**
 * The constructor is private and only bind calls it, after every lookup has succeeded, so each
 * public field is non-null for the whole life of an instance.
 */
public final class FragmentShoppingListContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final ProgressView shoppingListContainerProgressView;

  @NonNull
  public final View shoppingListDropShadow;

  @NonNull
  public final Badge shoppingListOrdersBadge;

  @NonNull
  public final Badge shoppingListOverviewBadge;

  @NonNull
  public final LinearLayout shoppingListTabLists;

  @NonNull
  public final CustomFontTextView shoppingListTabListsTitle;

  @NonNull
  public final LinearLayout shoppingListTabOrders;

  @NonNull
  public final CustomFontTextView shoppingListTabOrdersTitle;

  @NonNull
  public final View shoppingListTabsBackground;

  @NonNull
  public final Space shoppingListTabsHeight;

  @NonNull
  public final View shoppingListTabsSeparator;

  /**
   * Stores the references without checking them, because bind has already rejected every null
   * before it gets here.
   */
  private FragmentShoppingListContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull Guideline marginContentTop,
      @NonNull ProgressView shoppingListContainerProgressView,
      @NonNull View shoppingListDropShadow, @NonNull Badge shoppingListOrdersBadge,
      @NonNull Badge shoppingListOverviewBadge, @NonNull LinearLayout shoppingListTabLists,
      @NonNull CustomFontTextView shoppingListTabListsTitle,
      @NonNull LinearLayout shoppingListTabOrders,
      @NonNull CustomFontTextView shoppingListTabOrdersTitle,
      @NonNull View shoppingListTabsBackground, @NonNull Space shoppingListTabsHeight,
      @NonNull View shoppingListTabsSeparator) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.marginContentTop = marginContentTop;
    this.shoppingListContainerProgressView = shoppingListContainerProgressView;
    this.shoppingListDropShadow = shoppingListDropShadow;
    this.shoppingListOrdersBadge = shoppingListOrdersBadge;
    this.shoppingListOverviewBadge = shoppingListOverviewBadge;
    this.shoppingListTabLists = shoppingListTabLists;
    this.shoppingListTabListsTitle = shoppingListTabListsTitle;
    this.shoppingListTabOrders = shoppingListTabOrders;
    this.shoppingListTabOrdersTitle = shoppingListTabOrdersTitle;
    this.shoppingListTabsBackground = shoppingListTabsBackground;
    this.shoppingListTabsHeight = shoppingListTabsHeight;
    this.shoppingListTabsSeparator = shoppingListTabsSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingListContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root instead of the parent, which bind
    // needs. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(LayoutIds.fragment_shopping_list_container, parent, false);
    if (attachToParent) {
      // The view is attached only after inflation has finished and before bind runs, so bind
      // receives the same root whether or not it was attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingListContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order decides which id the error names. If both margin_content_top and
      // shopping_list_drop_shadow are absent, the second check breaks out first and the message
      // names margin_content_top.
      id = ResourceIds.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_container_progress_view;
      ProgressView shoppingListContainerProgressView = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListContainerProgressView == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_drop_shadow;
      View shoppingListDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListDropShadow == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_orders_badge;
      Badge shoppingListOrdersBadge = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListOrdersBadge == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_overview_badge;
      Badge shoppingListOverviewBadge = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListOverviewBadge == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_tab_lists;
      LinearLayout shoppingListTabLists = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListTabLists == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_tab_lists_title;
      CustomFontTextView shoppingListTabListsTitle = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListTabListsTitle == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_tab_orders;
      LinearLayout shoppingListTabOrders = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListTabOrders == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_tab_orders_title;
      CustomFontTextView shoppingListTabOrdersTitle = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListTabOrdersTitle == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_tabs_background;
      View shoppingListTabsBackground = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListTabsBackground == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_tabs_height;
      Space shoppingListTabsHeight = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListTabsHeight == null) {
        break missingId;
      }

      id = ResourceIds.shopping_list_tabs_separator;
      View shoppingListTabsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListTabsSeparator == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups succeed. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException, not with the missing-view
      // message.
      return new FragmentShoppingListContainerBinding((ConstraintLayout) rootView,
          fragmentContainer, marginContentTop, shoppingListContainerProgressView,
          shoppingListDropShadow, shoppingListOrdersBadge, shoppingListOverviewBadge,
          shoppingListTabLists, shoppingListTabListsTitle, shoppingListTabOrders,
          shoppingListTabOrdersTitle, shoppingListTabsBackground, shoppingListTabsHeight,
          shoppingListTabsSeparator);
    }
    // Reached only through a break, when id still holds the value that failed its lookup.
    // getResourceName turns that int into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
