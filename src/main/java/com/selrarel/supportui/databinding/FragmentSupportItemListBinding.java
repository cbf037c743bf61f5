/*
 * Binds the support item list layout: a root ConstraintLayout holding a RecyclerView and a toolbar
 * made of a background, back button, drop shadow, group, height guideline and title. The inflate
 * overloads build the tree from LayoutIds.fragment_support_item_list and hand the root to bind.
 * bind resolves all seven children by id, stopping at the first missing one with an exception that
 * names it, and otherwise passes them to the private constructor in a fixed order. Callers reach
 * every view through the public final fields after that single lookup pass.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSupportItemListBinding implements ViewBinding {
  /**
   * Kept as the inflated root and returned by getRoot; bind casts its argument to
   * ConstraintLayout, so binding a differently typed root throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView supportItemListRecyclerView;

  /**
   * Typed as plain View, so bind looks it up without a cast; only its presence is checked, and any
   * view class under this id is accepted.
   */
  @NonNull
  public final View supportToolbarBackground;

  @NonNull
  public final AppCompatImageButton supportToolbarButtonBack;

  @NonNull
  public final View supportToolbarDropShadow;

  /**
   * A ConstraintLayout Group, resolved like any other child; bind requires it to exist and to be a
   * Group, or the binding fails.
   */
  @NonNull
  public final Group supportToolbarGroup;

  /**
   * Resolved as a Guideline; bind fails if the id is absent or names a view of another class.
   */
  @NonNull
  public final Guideline supportToolbarGuidelineHeight;

  @NonNull
  public final AppCompatTextView supportToolbarTitle;

  private FragmentSupportItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView supportItemListRecyclerView,
      @NonNull View supportToolbarBackground,
      @NonNull AppCompatImageButton supportToolbarButtonBack,
      @NonNull View supportToolbarDropShadow, @NonNull Group supportToolbarGroup,
      @NonNull Guideline supportToolbarGuidelineHeight,
      @NonNull AppCompatTextView supportToolbarTitle) {
    this.rootView = rootView;
    this.supportItemListRecyclerView = supportItemListRecyclerView;
    this.supportToolbarBackground = supportToolbarBackground;
    this.supportToolbarButtonBack = supportToolbarButtonBack;
    this.supportToolbarDropShadow = supportToolbarDropShadow;
    this.supportToolbarGroup = supportToolbarGroup;
    this.supportToolbarGuidelineHeight = supportToolbarGuidelineHeight;
    this.supportToolbarTitle = supportToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so no parent layout params are applied and the
   * caller attaches getRoot() itself.
   */
  @NonNull
  public static FragmentSupportItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate with attachToRoot false, so it only shapes layout params;
   * attaching happens afterwards through addView. attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentSupportItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_support_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared, and each one sets id before searching, so a
   * break out of missingId leaves id on the first missing view. For example, if the recycler view
   * exists but the toolbar background does not, id holds support_toolbar_background when the block
   * exits. Casts check type for the typed views; the two plain View fields accept any class.
   */
  @NonNull
  public static FragmentSupportItemListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.support_item_list_recycler_view;
      RecyclerView supportItemListRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (supportItemListRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.support_toolbar_background;
      // No cast here because the field is declared as View, so a view of any class with this id
      // satisfies the lookup.
      View supportToolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (supportToolbarBackground == null) {
        break missingId;
      }

      id = ViewIds.support_toolbar_button_back;
      AppCompatImageButton supportToolbarButtonBack = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (supportToolbarButtonBack == null) {
        break missingId;
      }

      id = ViewIds.support_toolbar_drop_shadow;
      View supportToolbarDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (supportToolbarDropShadow == null) {
        break missingId;
      }

      id = ViewIds.support_toolbar_group;
      Group supportToolbarGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (supportToolbarGroup == null) {
        break missingId;
      }

      id = ViewIds.support_toolbar_guideline_height;
      Guideline supportToolbarGuidelineHeight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (supportToolbarGuidelineHeight == null) {
        break missingId;
      }

      id = ViewIds.support_toolbar_title;
      AppCompatTextView supportToolbarTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (supportToolbarTitle == null) {
        break missingId;
      }

      return new FragmentSupportItemListBinding((ConstraintLayout) rootView,
          supportItemListRecyclerView, supportToolbarBackground, supportToolbarButtonBack,
          supportToolbarDropShadow, supportToolbarGroup, supportToolbarGuidelineHeight,
          supportToolbarTitle);
    }
    // Reached only through a break; the stored id becomes its resource name in the
    // NullPointerException message, so the failure names the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
