/*
 * Binds the five required child views of a layout with a ConstraintLayout root, holding them as
 * final typed fields. inflate builds the tree from LayoutIds.fragmentSettingsPager and passes the
 * root to bind. bind finds each view by ID in the order back button, guideline, pager, tabs,
 * toolbar background, and throws naming the first that is absent.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentSettingsPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final ViewPager2 settingsPager;

  @NonNull
  public final TabLayout settingsTabs;

  @NonNull
  public final View toolbarBackground;

  private FragmentSettingsPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentTop,
      @NonNull ViewPager2 settingsPager, @NonNull TabLayout settingsTabs,
      @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentTop = marginContentTop;
    this.settingsPager = settingsPager;
    this.settingsTabs = settingsTabs;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent's layout params are used here; attaching is done below so bind always
    // receives the inflated root.
    View root = inflater.inflate(LayoutIds.fragmentSettingsPager, parent, false/* attachToParent */);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPagerBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up, so after an early exit from the labelled block it names the
    // missing view.
    int id;
    // The first null result ends the chain. For example, with no ResourceIds.settingsPager view,
    // id stays at that value and the tabs and toolbar background are never searched for.
    missingId: {
      id = ResourceIds.btnBack;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack != null) {
        id = ResourceIds.marginContentTop;
        Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
        if (marginContentTop != null) {
          id = ResourceIds.settingsPager;
          ViewPager2 settingsPager = ViewBindings.findChildViewById(rootView, id);
          if (settingsPager != null) {
            id = ResourceIds.settingsTabs;
            TabLayout settingsTabs = ViewBindings.findChildViewById(rootView, id);
            if (settingsTabs != null) {
              id = ResourceIds.toolbarBackground;
              View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
              if (toolbarBackground != null) {
                // The root is cast only after all five views are found, so a missing view is
                // reported before a wrong root type would fail the cast.
                return new FragmentSettingsPagerBinding((ConstraintLayout) rootView, btnBack, marginContentTop, settingsPager, settingsTabs, toolbarBackground);
              }
            }
          }
        }
      }
    }
    // getResourceName gives the readable package:type/entry name for the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
