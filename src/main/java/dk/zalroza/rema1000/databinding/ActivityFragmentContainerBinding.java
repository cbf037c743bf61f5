/*
 * Binds the fragment-container layout: its root doubles as activityRoot, and four children are
 * looked up by id. inflate inflates the layout and calls bind. bind fails with a
 * NullPointerException naming the first absent id, checking the content view, bottom guideline,
 * top guideline and progress view in that order.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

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

public final class ActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout activityRoot;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final ProgressView progressView;

  private ActivityFragmentContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityRoot, @NonNull FrameLayout contentView,
      @NonNull Guideline marginContentBottom, @NonNull Guideline marginContentTop,
      @NonNull ProgressView progressView) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.contentView = contentView;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given. The view is attached only below, when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activityFragmentContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so the message below can name the one that was not found.
    int id;
    missingId: {
      // Cast rather than looked up, because findChildViewById checks only descendants and would
      // never find the root. A root that is not a ConstraintLayout throws a ClassCastException
      // here, before any id is checked.
      ConstraintLayout activityRoot = (ConstraintLayout) rootView;

      id = ResourceIds.contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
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

      id = ResourceIds.progressView;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. rootView is passed twice, once as the root
      // and once as activityRoot.
      return new ActivityFragmentContainerBinding((ConstraintLayout) rootView, activityRoot,
          contentView, marginContentBottom, marginContentTop, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
