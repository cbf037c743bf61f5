/*
 * Wraps the context screen layout in a typed holder. Inside a ConstraintLayout root it has a
 * background image with an overlay, a close button, a card, and a scrolling content area. That
 * area has a container, top and bottom gradient views, an inner ConstraintLayout, error and
 * progress views, and two guidelines. Both inflate overloads end in bind, which resolves all
 * thirteen children in a fixed order. bind either returns a holder with every field set or throws
 * for the first child it cannot find. Nothing beyond the view references is kept.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.ErrorView;
import dk.zalroza.rema1000.widget.ProgressView;

public final class FragmentContextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView contextBackground;

  /**
   * The overlay and the two gradient fields below are typed only as View, so they expose no API
   * beyond View.
   */
  @NonNull
  public final View contextBackgroundOverlay;

  @NonNull
  public final AppCompatImageButton contextButtonClose;

  @NonNull
  public final CardView contextCardView;

  @NonNull
  public final FrameLayout contextContentContainer;

  @NonNull
  public final View contextContentGradientBottom;

  @NonNull
  public final View contextContentGradientTop;

  /**
   * An inner ConstraintLayout distinct from rootView, even though getRoot also returns a
   * ConstraintLayout; code that means the outer root should use getRoot.
   */
  @NonNull
  public final ConstraintLayout contextContentView;

  @NonNull
  public final ErrorView contextErrorView;

  @NonNull
  public final ProgressView contextProgressView;

  @NonNull
  public final NestedScrollView contextScrollView;

  /**
   * These guidelines use the same ids as guidelines in other screens. They are resolved only
   * within this root, so those screens' views are never returned here.
   */
  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  /**
   * Several parameters share the View or Guideline type. Arguments passed in the wrong order would
   * still compile, so this order must match the call in bind.
   */
  private FragmentContextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView contextBackground, @NonNull View contextBackgroundOverlay,
      @NonNull AppCompatImageButton contextButtonClose, @NonNull CardView contextCardView,
      @NonNull FrameLayout contextContentContainer, @NonNull View contextContentGradientBottom,
      @NonNull View contextContentGradientTop, @NonNull ConstraintLayout contextContentView,
      @NonNull ErrorView contextErrorView, @NonNull ProgressView contextProgressView,
      @NonNull NestedScrollView contextScrollView, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop) {
    this.rootView = rootView;
    this.contextBackground = contextBackground;
    this.contextBackgroundOverlay = contextBackgroundOverlay;
    this.contextButtonClose = contextButtonClose;
    this.contextCardView = contextCardView;
    this.contextContentContainer = contextContentContainer;
    this.contextContentGradientBottom = contextContentGradientBottom;
    this.contextContentGradientTop = contextContentGradientTop;
    this.contextContentView = contextContentView;
    this.contextErrorView = contextErrorView;
    this.contextProgressView = contextProgressView;
    this.contextScrollView = contextScrollView;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params, since attaching is never delegated to the
    // inflater.
    View root = inflater.inflate(LayoutIds.fragment_context, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContextBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // All thirteen lookups run in the order below, and the first null ends the block. For example,
    // without a scroll view the ten earlier lookups succeed, id is left as context_scroll_view,
    // and the two guidelines are never looked up.
    missingId: {
      id = ResourceIds.context_background;
      AppCompatImageView contextBackground = ViewBindings.findChildViewById(rootView, id);
      if (contextBackground == null) {
        break missingId;
      }

      id = ResourceIds.context_background_overlay;
      View contextBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (contextBackgroundOverlay == null) {
        break missingId;
      }

      id = ResourceIds.context_button_close;
      AppCompatImageButton contextButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (contextButtonClose == null) {
        break missingId;
      }

      id = ResourceIds.context_card_view;
      CardView contextCardView = ViewBindings.findChildViewById(rootView, id);
      if (contextCardView == null) {
        break missingId;
      }

      id = ResourceIds.context_content_container;
      FrameLayout contextContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contextContentContainer == null) {
        break missingId;
      }

      id = ResourceIds.context_content_gradient_bottom;
      View contextContentGradientBottom = ViewBindings.findChildViewById(rootView, id);
      if (contextContentGradientBottom == null) {
        break missingId;
      }

      id = ResourceIds.context_content_gradient_top;
      View contextContentGradientTop = ViewBindings.findChildViewById(rootView, id);
      if (contextContentGradientTop == null) {
        break missingId;
      }

      id = ResourceIds.context_content_view;
      ConstraintLayout contextContentView = ViewBindings.findChildViewById(rootView, id);
      if (contextContentView == null) {
        break missingId;
      }

      id = ResourceIds.context_error_view;
      ErrorView contextErrorView = ViewBindings.findChildViewById(rootView, id);
      if (contextErrorView == null) {
        break missingId;
      }

      id = ResourceIds.context_progress_view;
      ProgressView contextProgressView = ViewBindings.findChildViewById(rootView, id);
      if (contextProgressView == null) {
        break missingId;
      }

      id = ResourceIds.context_scroll_view;
      NestedScrollView contextScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contextScrollView == null) {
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

      // The overlay and the two gradients are all typed View, and the two guidelines share a type.
      // Swapping any of them here would compile and bind the wrong view to a field.
      return new FragmentContextBinding((ConstraintLayout) rootView, contextBackground,
          contextBackgroundOverlay, contextButtonClose, contextCardView, contextContentContainer,
          contextContentGradientBottom, contextContentGradientTop, contextContentView,
          contextErrorView, contextProgressView, contextScrollView, marginContentBottom,
          marginContentTop);
    }
    // Reports the name of the one id whose lookup failed. The exception is thrown instead of
    // returning a partly filled holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
