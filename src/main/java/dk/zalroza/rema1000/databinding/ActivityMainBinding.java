/*
 * Binds the main activity layout, whose root is a ConstraintLayout, and exposes its five required
 * child views as final fields. Callers either use inflate, which inflates the layout and hands the
 * root to bind, or call bind on a view they already hold. bind looks up the children in a fixed
 * order and builds the binding only when all of them are found. Otherwise it throws an exception
 * that names the first id it could not find. Once built, each field keeps the same view for the
 * binding's lifetime.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.SupportWidget;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ProgressView mainProgressView;

  @NonNull
  public final SupportWidget mainSupportWidget;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field is ever
   * null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout contentView,
      @NonNull ProgressView mainProgressView, @NonNull SupportWidget mainSupportWidget,
      @NonNull Guideline marginContentBottom, @NonNull Guideline marginContentTop) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.mainProgressView = mainProgressView;
    this.mainSupportWidget = mainSupportWidget;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false. Any attaching is done by the explicit addView below, so bind always receives
    // the layout root and never the parent.
    View root = inflater.inflate(LayoutIds.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step sets id before searching, so breaking out of this block leaves id on the view that
    // was missing. For example, if content_view is found but main_progress_view is not, the
    // message names main_progress_view and the last three ids are never searched.
    missingId: {
      id = ResourceIds.content_view;
      FrameLayout contentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ResourceIds.main_progress_view;
      ProgressView mainProgressView = (ProgressView) ViewBindings.findChildViewById(rootView, id);
      if (mainProgressView == null) {
        break missingId;
      }

      id = ResourceIds.main_support_widget;
      SupportWidget mainSupportWidget = (SupportWidget) ViewBindings.findChildViewById(rootView, id);
      if (mainSupportWidget == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_bottom;
      Guideline marginContentBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root that is not a
      // ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, contentView, mainProgressView,
          mainSupportWidget, marginContentBottom, marginContentTop);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
