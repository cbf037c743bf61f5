/*
 * Binds a layout whose root is a ConstraintLayout to ten typed views found under it, including a
 * back button, a progress view with its label, a RecyclerView, a save button, two Guidelines and
 * toolbar views. Either inflate overload inflates the layout without attaching it, optionally adds
 * it to the parent, and passes the root to bind. bind checks every view in declaration order and
 * stops at the first one that is absent. Because only bind constructs instances, no public field
 * of a returned binding is null. Callers keep the binding and read its fields directly; the object
 * holds no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentGarveVikFavoriteSuggestionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final ProgressView favoriteSuggestionsProgressView;

  @NonNull
  public final CustomFontTextView favoriteSuggestionsProgressViewLabel;

  @NonNull
  public final RecyclerView favoriteSuggestionsRecyclerView;

  @NonNull
  public final CustomFontButton favoriteSuggestionsSaveAll;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  private FragmentGarveVikFavoriteSuggestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull ProgressView favoriteSuggestionsProgressView,
      @NonNull CustomFontTextView favoriteSuggestionsProgressViewLabel,
      @NonNull RecyclerView favoriteSuggestionsRecyclerView,
      @NonNull CustomFontButton favoriteSuggestionsSaveAll, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop, @NonNull View toolbarBackground,
      @NonNull View toolbarDropShadow, @NonNull CustomFontTextView toolbarHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.favoriteSuggestionsProgressView = favoriteSuggestionsProgressView;
    this.favoriteSuggestionsProgressViewLabel = favoriteSuggestionsProgressViewLabel;
    this.favoriteSuggestionsRecyclerView = favoriteSuggestionsRecyclerView;
    this.favoriteSuggestionsSaveAll = favoriteSuggestionsSaveAll;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.toolbarBackground = toolbarBackground;
    this.toolbarDropShadow = toolbarDropShadow;
    this.toolbarHeader = toolbarHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGarveVikFavoriteSuggestionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form for callers with no parent: the root is inflated without parent layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGarveVikFavoriteSuggestionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root rather than the parent, which bind
    // needs. A non-null parent still supplies the layout params.
    View root = inflater.inflate(LayoutIds.fragmentGarveVikFavoriteSuggestions, parent, false);
    // When true, the parent must be non-null, since addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGarveVikFavoriteSuggestionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup below first records its id and then breaks out when the view is absent. The code
    // after the block therefore always knows which view failed.
    missingId: {
      id = ResourceIds.btnBack;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.favoriteSuggestionsProgressView;
      ProgressView favoriteSuggestionsProgressView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSuggestionsProgressView == null) {
        break missingId;
      }

      id = ResourceIds.favoriteSuggestionsProgressViewLabel;
      CustomFontTextView favoriteSuggestionsProgressViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSuggestionsProgressViewLabel == null) {
        break missingId;
      }

      // For example, if the RecyclerView is missing, bind stops here, so the save button,
      // guidelines and toolbar views are never looked up.
      id = ResourceIds.favoriteSuggestionsRecyclerView;
      RecyclerView favoriteSuggestionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSuggestionsRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.favoriteSuggestionsSaveAll;
      CustomFontButton favoriteSuggestionsSaveAll = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSuggestionsSaveAll == null) {
        break missingId;
      }

      id = ResourceIds.marginContentBottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.marginContentTop;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = ResourceIds.toolbarDropShadow;
      View toolbarDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDropShadow == null) {
        break missingId;
      }

      id = ResourceIds.toolbarHeader;
      CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      // This is reached only when all ten lookups returned views. The cast throws
      // ClassCastException for a root of any other type.
      return new FragmentGarveVikFavoriteSuggestionsBinding((ConstraintLayout) rootView, btnBack,
          favoriteSuggestionsProgressView, favoriteSuggestionsProgressViewLabel,
          favoriteSuggestionsRecyclerView, favoriteSuggestionsSaveAll, marginContentBottom,
          marginContentTop, toolbarBackground, toolbarDropShadow, toolbarHeader);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
