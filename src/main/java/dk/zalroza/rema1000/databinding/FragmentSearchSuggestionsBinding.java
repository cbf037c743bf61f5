/*
 * Binds the search suggestions layout: the root ConstraintLayout and nine required children. Among
 * them are a back button, two guidelines, a background image, a list, a search bar and three plain
 * views. Both inflate overloads create the tree and defer to bind, which finds each child by id in
 * a fixed order. It builds the binding only when none is missing; otherwise it throws with the
 * resource name of the first missing id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.SearchBarWidget;
import dk.zalroza.rema1000.widget.ToolbarImageButton;
import dk.zalroza.rema1000.widget.TopCropImageView;

/**
 * Holds references only; it keeps no state beyond the root and the views found by bind.
 */
public final class FragmentSearchSuggestionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final TopCropImageView searchSuggestionsBackground;

  /**
   * This field and the two other plain View fields are checked only for presence, since View
   * accepts any view type.
   */
  @NonNull
  public final View searchSuggestionsContentBackground;

  @NonNull
  public final View searchSuggestionsOverlay;

  @NonNull
  public final RecyclerView searchSuggestionsRecyclerView;

  @NonNull
  public final SearchBarWidget searchSuggestionsSearchBar;

  @NonNull
  public final View searchSuggestionsSearchBarSeparator;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private FragmentSearchSuggestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop, @NonNull TopCropImageView searchSuggestionsBackground,
      @NonNull View searchSuggestionsContentBackground, @NonNull View searchSuggestionsOverlay,
      @NonNull RecyclerView searchSuggestionsRecyclerView,
      @NonNull SearchBarWidget searchSuggestionsSearchBar,
      @NonNull View searchSuggestionsSearchBarSeparator) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.searchSuggestionsBackground = searchSuggestionsBackground;
    this.searchSuggestionsContentBackground = searchSuggestionsContentBackground;
    this.searchSuggestionsOverlay = searchSuggestionsOverlay;
    this.searchSuggestionsRecyclerView = searchSuggestionsRecyclerView;
    this.searchSuggestionsSearchBar = searchSuggestionsSearchBar;
    this.searchSuggestionsSearchBarSeparator = searchSuggestionsSearchBarSeparator;
  }

  /**
   * Returns the root given to bind, which is never null once construction succeeds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so the root is neither attached nor given
   * layout params from a container.
   */
  @NonNull
  public static FragmentSearchSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and adds the root afterwards if asked. A true attachToParent with a
   * null parent therefore throws from addView.
   */
  @NonNull
  public static FragmentSearchSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_search_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a root inflated elsewhere, as long as it is a ConstraintLayout holding
   * all nine ids.
   */
  @NonNull
  public static FragmentSearchSuggestionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The onboarding binding also looks up the first three ids. Each lookup searches only under
      // the rootView passed in.
      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_bottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.search_suggestions_background;
      TopCropImageView searchSuggestionsBackground = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionsBackground == null) {
        break missingId;
      }

      id = ResourceIds.search_suggestions_content_background;
      View searchSuggestionsContentBackground = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionsContentBackground == null) {
        break missingId;
      }

      id = ResourceIds.search_suggestions_overlay;
      View searchSuggestionsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionsOverlay == null) {
        break missingId;
      }

      id = ResourceIds.search_suggestions_recycler_view;
      RecyclerView searchSuggestionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionsRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.search_suggestions_search_bar;
      SearchBarWidget searchSuggestionsSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionsSearchBar == null) {
        break missingId;
      }

      id = ResourceIds.search_suggestions_search_bar_separator;
      View searchSuggestionsSearchBarSeparator = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionsSearchBarSeparator == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups pass. A root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new FragmentSearchSuggestionsBinding((ConstraintLayout) rootView, btnBack,
          marginContentBottom, marginContentTop, searchSuggestionsBackground,
          searchSuggestionsContentBackground, searchSuggestionsOverlay,
          searchSuggestionsRecyclerView, searchSuggestionsSearchBar,
          searchSuggestionsSearchBarSeparator);
    }
    // For example, with the search bar absent, seven lookups pass and the separator is never
    // searched. The message then names search_suggestions_search_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
