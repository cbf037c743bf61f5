/*
 * Gives typed, non-null access to the views of the newsletters screen: a back button, a top
 * guideline, error, progress and list views, and the toolbar background, shadow and header. The
 * inflate methods create LayoutIds.fragment_newsletters and pass the root to bind. bind checks the
 * eight child ids in order and either builds the binding or throws naming the first missing one.
 * The root is held privately and is reachable only through getRoot.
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

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ErrorView;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentNewslettersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final ErrorView newslettersErrorView;

  @NonNull
  public final ProgressView newslettersProgressView;

  @NonNull
  public final RecyclerView newslettersRecyclerView;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  /**
   * Private, so bind is the only way to get an instance, after all eight child views were found.
   */
  private FragmentNewslettersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentTop,
      @NonNull ErrorView newslettersErrorView,
      @NonNull ProgressView newslettersProgressView,
      @NonNull RecyclerView newslettersRecyclerView, @NonNull View toolbarBackground,
      @NonNull View toolbarDropShadow, @NonNull CustomFontTextView toolbarHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentTop = marginContentTop;
    this.newslettersErrorView = newslettersErrorView;
    this.newslettersProgressView = newslettersProgressView;
    this.newslettersRecyclerView = newslettersRecyclerView;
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
  public static FragmentNewslettersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewslettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_newsletters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewslettersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so at the first null, id holds exactly the id that
    // failed. If btn_back is missing, no other id is searched and the message names btn_back.
    missingId: {
      id = ResourceIds.btn_back;
      // findChildViewById searches below rootView and casts to the declared type, so a view with
      // this id but another class throws a ClassCastException rather than yielding null.
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.newsletters_error_view;
      ErrorView newslettersErrorView = ViewBindings.findChildViewById(rootView, id);
      if (newslettersErrorView == null) {
        break missingId;
      }

      id = ResourceIds.newsletters_progress_view;
      ProgressView newslettersProgressView = ViewBindings.findChildViewById(rootView, id);
      if (newslettersProgressView == null) {
        break missingId;
      }

      id = ResourceIds.newsletters_recycler_view;
      RecyclerView newslettersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newslettersRecyclerView == null) {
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

      id = ResourceIds.toolbar_header;
      CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a non-ConstraintLayout root is
      // detected here as a ClassCastException.
      return new FragmentNewslettersBinding((ConstraintLayout) rootView, btnBack, marginContentTop,
          newslettersErrorView, newslettersProgressView, newslettersRecyclerView,
          toolbarBackground, toolbarDropShadow, toolbarHeader);
    }
    // getResourceName turns the failing id into a readable name, and the exception reports only
    // that first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
