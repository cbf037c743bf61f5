/*
 * Wraps the catalog pager layout in a typed holder. Its ConstraintLayout root holds a back button,
 * a ViewPager2, a search bar, a TabLayout, a top guideline and two plain toolbar views. Both
 * inflate overloads end in bind, which looks up all seven children in a fixed order. bind either
 * returns a fully populated holder or throws for the first child it cannot find. The holder only
 * keeps view references and does not wire the tabs to the pager.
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

import dk.zalroza.rema1000.widget.SearchBarWidget;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentCatalogsPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final ViewPager2 catalogsPager;

  @NonNull
  public final SearchBarWidget catalogsSearch;

  @NonNull
  public final TabLayout catalogsTabs;

  @NonNull
  public final Guideline marginContentTop;

  /**
   * Typed only as View, so callers get no API beyond View on this toolbar background.
   */
  @NonNull
  public final View toolbarBackground;

  /**
   * Also a plain View, so the drop shadow is used only through View methods.
   */
  @NonNull
  public final View toolbarDropShadow;

  /**
   * Private so that every instance comes from bind with all seven views present.
   */
  private FragmentCatalogsPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull ViewPager2 catalogsPager,
      @NonNull SearchBarWidget catalogsSearch, @NonNull TabLayout catalogsTabs,
      @NonNull Guideline marginContentTop, @NonNull View toolbarBackground,
      @NonNull View toolbarDropShadow) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.catalogsPager = catalogsPager;
    this.catalogsSearch = catalogsSearch;
    this.catalogsTabs = catalogsTabs;
    this.marginContentTop = marginContentTop;
    this.toolbarBackground = toolbarBackground;
    this.toolbarDropShadow = toolbarDropShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params, because the inflater is always
    // told not to attach.
    View root = inflater.inflate(LayoutIds.fragment_catalogs_pager, parent, false);
    if (attachToParent) {
      // Fails when attachToParent is true and parent is null, so attachment needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogsPagerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first failure, so only one missing view is reported per call. For
    // example, if both catalogs_pager and catalogs_tabs were absent, id would still be
    // catalogs_pager when the break happens, and the message would name only the pager.
    missingId: {
      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.catalogs_pager;
      ViewPager2 catalogsPager = ViewBindings.findChildViewById(rootView, id);
      if (catalogsPager == null) {
        break missingId;
      }

      id = ResourceIds.catalogs_search;
      SearchBarWidget catalogsSearch = ViewBindings.findChildViewById(rootView, id);
      if (catalogsSearch == null) {
        break missingId;
      }

      id = ResourceIds.catalogs_tabs;
      TabLayout catalogsTabs = ViewBindings.findChildViewById(rootView, id);
      if (catalogsTabs == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_drop_shadow;
      View toolbarDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDropShadow == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentCatalogsPagerBinding((ConstraintLayout) rootView, btnBack, catalogsPager,
          catalogsSearch, catalogsTabs, marginContentTop, toolbarBackground, toolbarDropShadow);
    }
    // Converts the id of the failed lookup into its resource name so the exception shows which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
