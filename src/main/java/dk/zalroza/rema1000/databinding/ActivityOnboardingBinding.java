/*
 * Binds the onboarding activity layout: a ConstraintLayout root, ten child views found by id, and
 * the root itself, also exposed as onboardingRoot. inflate inflates the layout and always passes
 * the root on to bind. bind searches the children in field order and stops at the first id it
 * cannot find, then throws an exception naming that id. The binding is built only when all ten
 * lookups succeed, so every public field is non-null and fixed from then on.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.ProgressView;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final CustomFontButton onboardingButtonContinue;

  /**
   * Held as a plain View, so bind accepts any view class that carries this id.
   */
  @NonNull
  public final View onboardingButtonContinueBackground;

  @NonNull
  public final Space onboardingButtonContinueTopMargin;

  @NonNull
  public final ProgressView onboardingProgressView;

  /**
   * Refers to the same object as rootView. bind takes it from the root itself rather than from an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout onboardingRoot;

  @NonNull
  public final View onboardingStatusBarBackground;

  @NonNull
  public final View onboardingVideoHairline;

  @NonNull
  public final VideoView onboardingVideoView;

  @NonNull
  public final ViewPager2 onboardingViewPager;

  /**
   * Reached only from bind, after all lookups have succeeded.
   */
  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline marginContentBottom, @NonNull Guideline marginContentTop,
      @NonNull CustomFontButton onboardingButtonContinue,
      @NonNull View onboardingButtonContinueBackground,
      @NonNull Space onboardingButtonContinueTopMargin,
      @NonNull ProgressView onboardingProgressView, @NonNull ConstraintLayout onboardingRoot,
      @NonNull View onboardingStatusBarBackground, @NonNull View onboardingVideoHairline,
      @NonNull VideoView onboardingVideoView, @NonNull ViewPager2 onboardingViewPager) {
    this.rootView = rootView;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.onboardingButtonContinue = onboardingButtonContinue;
    this.onboardingButtonContinueBackground = onboardingButtonContinueBackground;
    this.onboardingButtonContinueTopMargin = onboardingButtonContinueTopMargin;
    this.onboardingProgressView = onboardingProgressView;
    this.onboardingRoot = onboardingRoot;
    this.onboardingStatusBarBackground = onboardingStatusBarBackground;
    this.onboardingVideoHairline = onboardingVideoHairline;
    this.onboardingVideoView = onboardingVideoView;
    this.onboardingViewPager = onboardingViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given. The parent only supplies layout
    // params, and attachToParent is honoured by the addView below, so bind still gets the layout
    // root.
    View root = inflater.inflate(LayoutIds.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // id is set before each search, so a break leaves it on the missing view. For example, if the
    // two guidelines and the continue button are found but onboarding_button_continue_background
    // is not, the exception names that id and the six ids after it are never searched.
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

      id = ResourceIds.onboarding_button_continue;
      CustomFontButton onboardingButtonContinue =
          (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonContinue == null) {
        break missingId;
      }

      id = ResourceIds.onboarding_button_continue_background;
      // No cast is needed because the field is a plain View, so a missing id is the only way this
      // step can fail.
      View onboardingButtonContinueBackground = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonContinueBackground == null) {
        break missingId;
      }

      id = ResourceIds.onboarding_button_continue_top_margin;
      Space onboardingButtonContinueTopMargin = (Space) ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonContinueTopMargin == null) {
        break missingId;
      }

      id = ResourceIds.onboarding_progress_view;
      ProgressView onboardingProgressView =
          (ProgressView) ViewBindings.findChildViewById(rootView, id);
      if (onboardingProgressView == null) {
        break missingId;
      }

      // The root is not searched for by id, so there is no missing-view check here. The cast fails
      // with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout onboardingRoot = (ConstraintLayout) rootView;

      id = ResourceIds.onboarding_status_bar_background;
      View onboardingStatusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (onboardingStatusBarBackground == null) {
        break missingId;
      }

      id = ResourceIds.onboarding_video_hairline;
      View onboardingVideoHairline = ViewBindings.findChildViewById(rootView, id);
      if (onboardingVideoHairline == null) {
        break missingId;
      }

      id = ResourceIds.onboarding_video_view;
      VideoView onboardingVideoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (onboardingVideoView == null) {
        break missingId;
      }

      id = ResourceIds.onboarding_view_pager;
      ViewPager2 onboardingViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (onboardingViewPager == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so rootView and onboardingRoot hold the
      // same view.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, marginContentBottom,
          marginContentTop, onboardingButtonContinue, onboardingButtonContinueBackground,
          onboardingButtonContinueTopMargin, onboardingProgressView, onboardingRoot,
          onboardingStatusBarBackground, onboardingVideoHairline, onboardingVideoView,
          onboardingViewPager);
    }
    // Reached only through a break, so id names the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
