/*
 * Binds the support page group layout: a root ConstraintLayout with a TabLayout, a ViewPager2 and
 * a toolbar drop shadow view. The inflate overloads build the tree from
 * LayoutIds.fragment_support_page_group and pass the root to bind. bind resolves the three
 * children in order and either builds the binding through the private constructor or throws,
 * naming the first missing id.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class FragmentSupportPageGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout supportPageGroupTabLayout;

  @NonNull
  public final ViewPager2 supportPageGroupViewPager;

  /**
   * Resolved through support_toolbar_drop_shadow, the same id the list and search bindings use,
   * and kept as plain View so any view class with that id is accepted.
   */
  @NonNull
  public final View supportToolbarDropShadow;

  private FragmentSupportPageGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout supportPageGroupTabLayout,
      @NonNull ViewPager2 supportPageGroupViewPager,
      @NonNull View supportToolbarDropShadow) {
    this.rootView = rootView;
    this.supportPageGroupTabLayout = supportPageGroupTabLayout;
    this.supportPageGroupViewPager = supportPageGroupViewPager;
    this.supportToolbarDropShadow = supportToolbarDropShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportPageGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout params during inflation because attachToRoot is false; addView
   * attaches afterwards when attachToParent is true, and a null parent in that case throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentSupportPageGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_support_page_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup and a null result breaks out of missingId, so the code after the
   * block knows which view was absent; the order tab layout, view pager, drop shadow decides which
   * id is reported when several are missing. A tab layout or pager of the wrong class throws
   * ClassCastException at its cast.
   */
  @NonNull
  public static FragmentSupportPageGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.support_page_group_tab_layout;
      TabLayout supportPageGroupTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (supportPageGroupTabLayout == null) {
        break missingId;
      }

      id = ViewIds.support_page_group_view_pager;
      ViewPager2 supportPageGroupViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (supportPageGroupViewPager == null) {
        break missingId;
      }

      id = ViewIds.support_toolbar_drop_shadow;
      View supportToolbarDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (supportToolbarDropShadow == null) {
        break missingId;
      }

      return new FragmentSupportPageGroupBinding((ConstraintLayout) rootView,
          supportPageGroupTabLayout, supportPageGroupViewPager, supportToolbarDropShadow);
    }
    // Reached only through a break; the stored id is resolved to its resource name so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
