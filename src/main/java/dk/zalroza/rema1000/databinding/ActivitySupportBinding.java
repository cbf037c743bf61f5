/*
 * Binds the support activity layout: a ConstraintLayout root, nine child views found by id, and
 * the root itself, also exposed as supportRootView. inflate inflates the layout, attaches it to
 * the parent only on request, and then calls bind. bind searches the ids in field order and gives
 * up at the first one that is missing, throwing an exception that names it. A binding therefore
 * exists only when every lookup succeeded, and its fields never change afterwards.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.ProgressView;

public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final FrameLayout supportActionViewContainer;

  /**
   * Typed as a plain View, so any view class with this id is accepted. supportButtonIndicator is
   * handled the same way.
   */
  @NonNull
  public final View supportBackgroundOverlay;

  @NonNull
  public final AppCompatImageButton supportButtonClose;

  @NonNull
  public final View supportButtonIndicator;

  @NonNull
  public final CardView supportCardView;

  @NonNull
  public final FrameLayout supportFragmentContainer;

  @NonNull
  public final ProgressView supportProgressBar;

  /**
   * The same object as rootView, filled from the root rather than from an id lookup.
   */
  @NonNull
  public final ConstraintLayout supportRootView;

  /**
   * Called only from bind, once all nine lookups have returned non-null.
   */
  private ActivitySupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline marginContentBottom, @NonNull Guideline marginContentTop,
      @NonNull FrameLayout supportActionViewContainer, @NonNull View supportBackgroundOverlay,
      @NonNull AppCompatImageButton supportButtonClose, @NonNull View supportButtonIndicator,
      @NonNull CardView supportCardView, @NonNull FrameLayout supportFragmentContainer,
      @NonNull ProgressView supportProgressBar, @NonNull ConstraintLayout supportRootView) {
    this.rootView = rootView;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.supportActionViewContainer = supportActionViewContainer;
    this.supportBackgroundOverlay = supportBackgroundOverlay;
    this.supportButtonClose = supportButtonClose;
    this.supportButtonIndicator = supportButtonIndicator;
    this.supportCardView = supportCardView;
    this.supportFragmentContainer = supportFragmentContainer;
    this.supportProgressBar = supportProgressBar;
    this.supportRootView = supportRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, with attachToRoot false. Attaching is left to the
    // explicit addView so that root is always the inflated layout.
    View root = inflater.inflate(LayoutIds.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step records its id before searching, so the first null lookup breaks out with id still
    // naming that view. For example, a root without support_card_view fails there, and
    // support_fragment_container and support_progress_bar are never checked.
    missingId: {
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

      id = ResourceIds.support_action_view_container;
      FrameLayout supportActionViewContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (supportActionViewContainer == null) {
        break missingId;
      }

      id = ResourceIds.support_background_overlay;
      View supportBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (supportBackgroundOverlay == null) {
        break missingId;
      }

      id = ResourceIds.support_button_close;
      AppCompatImageButton supportButtonClose =
          (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (supportButtonClose == null) {
        break missingId;
      }

      id = ResourceIds.support_button_indicator;
      View supportButtonIndicator = ViewBindings.findChildViewById(rootView, id);
      if (supportButtonIndicator == null) {
        break missingId;
      }

      id = ResourceIds.support_card_view;
      CardView supportCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (supportCardView == null) {
        break missingId;
      }

      id = ResourceIds.support_fragment_container;
      FrameLayout supportFragmentContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (supportFragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.support_progress_bar;
      ProgressView supportProgressBar = (ProgressView) ViewBindings.findChildViewById(rootView, id);
      if (supportProgressBar == null) {
        break missingId;
      }

      // The root needs no lookup. The cast throws ClassCastException if bind was given a view that
      // is not a ConstraintLayout.
      ConstraintLayout supportRootView = (ConstraintLayout) rootView;

      return new ActivitySupportBinding((ConstraintLayout) rootView, marginContentBottom,
          marginContentTop, supportActionViewContainer, supportBackgroundOverlay,
          supportButtonClose, supportButtonIndicator, supportCardView, supportFragmentContainer,
          supportProgressBar, supportRootView);
    }
    // Reached only by a break, so id always names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
