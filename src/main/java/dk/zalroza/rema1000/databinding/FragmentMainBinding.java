/*
 * Gives typed, non-null access to the four views of the main screen: a ViewPager2, a TabLayout, a
 * Guideline and a Space. The inflate methods create LayoutIds.fragment_main and pass its root to
 * bind. bind searches for each id in turn and throws as soon as one is missing. No field aliases
 * the root, which is reachable only through getRoot.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 mainPager;

  @NonNull
  public final TabLayout mainTabs;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Space tabsHeight;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 mainPager,
      @NonNull TabLayout mainTabs, @NonNull Guideline marginContentBottom,
      @NonNull Space tabsHeight) {
    this.rootView = rootView;
    this.mainPager = mainPager;
    this.mainTabs = mainTabs;
    this.marginContentBottom = marginContentBottom;
    this.tabsHeight = tabsHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. When attachToParent is true, parent
    // must be non-null, or the addView below throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out. If main_pager is present but
    // main_tabs is absent, the exception names main_tabs, and margin_content_bottom and
    // tabs_height are never searched.
    missingId: {
      id = ResourceIds.main_pager;
      ViewPager2 mainPager = ViewBindings.findChildViewById(rootView, id);
      if (mainPager == null) {
        break missingId;
      }

      id = ResourceIds.main_tabs;
      TabLayout mainTabs = ViewBindings.findChildViewById(rootView, id);
      if (mainTabs == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_bottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.tabs_height;
      Space tabsHeight = ViewBindings.findChildViewById(rootView, id);
      if (tabsHeight == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups pass, so a root that is not a
      // ConstraintLayout throws a ClassCastException at this point.
      return new FragmentMainBinding((ConstraintLayout) rootView, mainPager, mainTabs,
          marginContentBottom, tabsHeight);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
