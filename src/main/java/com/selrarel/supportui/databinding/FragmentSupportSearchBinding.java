/*
 * Binds the support search layout: a root ConstraintLayout with a search-bar height guideline, an
 * edit text, a RecyclerView and toolbar background, back button and drop shadow. The inflate
 * overloads build the tree from LayoutIds.fragment_support_search and hand the root to bind. bind
 * resolves all six children by id in declaration order and either constructs the binding or
 * throws, naming the first missing view. Several toolbar ids match those resolved by the item list
 * binding.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSupportSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline that bind requires under support_search_bar_guideline_height; a missing id or a
   * view of another class makes binding fail.
   */
  @NonNull
  public final Guideline supportSearchBarGuidelineHeight;

  /**
   * The search input, required to be an AppCompatEditText; a plain EditText under this id would
   * fail the cast in bind.
   */
  @NonNull
  public final AppCompatEditText supportSearchField;

  @NonNull
  public final RecyclerView supportSearchRecyclerView;

  @NonNull
  public final View supportToolbarBackground;

  @NonNull
  public final AppCompatImageButton supportToolbarButtonBack;

  @NonNull
  public final View supportToolbarDropShadow;

  private FragmentSupportSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline supportSearchBarGuidelineHeight,
      @NonNull AppCompatEditText supportSearchField,
      @NonNull RecyclerView supportSearchRecyclerView,
      @NonNull View supportToolbarBackground,
      @NonNull AppCompatImageButton supportToolbarButtonBack,
      @NonNull View supportToolbarDropShadow) {
    this.rootView = rootView;
    this.supportSearchBarGuidelineHeight = supportSearchBarGuidelineHeight;
    this.supportSearchField = supportSearchField;
    this.supportSearchRecyclerView = supportSearchRecyclerView;
    this.supportToolbarBackground = supportToolbarBackground;
    this.supportToolbarButtonBack = supportToolbarButtonBack;
    this.supportToolbarDropShadow = supportToolbarDropShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so inflation uses the parent only for layout params and
   * addView attaches the root when attachToParent is true. That path needs a non-null parent, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static FragmentSupportSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_support_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its id to id before searching, and a null result breaks out of missingId,
   * so the exception after the block reports the first absent view in the order guideline, field,
   * recycler view, background, back button, drop shadow. For example, a layout lacking only the
   * back button and drop shadow reports support_toolbar_button_back. The two plain View fields
   * skip the cast, so they accept any view class.
   */
  @NonNull
  public static FragmentSupportSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.support_search_bar_guideline_height;
      Guideline supportSearchBarGuidelineHeight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (supportSearchBarGuidelineHeight == null) {
        break missingId;
      }

      id = ViewIds.support_search_field;
      AppCompatEditText supportSearchField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (supportSearchField == null) {
        break missingId;
      }

      id = ViewIds.support_search_recycler_view;
      RecyclerView supportSearchRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (supportSearchRecyclerView == null) {
        break missingId;
      }

      // No cast: the background is declared as View, so any view class with this id satisfies the
      // check.
      id = ViewIds.support_toolbar_background;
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

      return new FragmentSupportSearchBinding((ConstraintLayout) rootView,
          supportSearchBarGuidelineHeight, supportSearchField, supportSearchRecyclerView,
          supportToolbarBackground, supportToolbarButtonBack, supportToolbarDropShadow);
    }
    // Reached only after a break; the id left in id is resolved to its resource name so the
    // NullPointerException message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
