/*
 * Wraps the fragment_animated_notification layout: a ConstraintLayout holding an image, a header,
 * a continue button, a scroll view, a content FrameLayout, two Space views and a bottom Guideline.
 * The inflate overloads create the view tree and pass it to bind. bind resolves all eight children
 * by id, always in the same fixed order. It returns a binding only if every child is found.
 * Otherwise it stops at the first missing id and throws a NullPointerException that names it.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class FragmentAnimatedNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView animatedNotificationAnimation;

  @NonNull
  public final Space animatedNotificationBottomSpace;

  @NonNull
  public final FrameLayout animatedNotificationContent;

  @NonNull
  public final CustomFontButton animatedNotificationContinue;

  @NonNull
  public final CustomFontTextView animatedNotificationHeader;

  @NonNull
  public final ScrollView animatedNotificationScrollView;

  @NonNull
  public final Space animatedNotificationTopSpace;

  /**
   * A Guideline is an invisible ConstraintLayout helper. It is still looked up by id and required
   * like the visible children.
   */
  @NonNull
  public final Guideline marginContentBottom;

  private FragmentAnimatedNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView animatedNotificationAnimation,
      @NonNull Space animatedNotificationBottomSpace,
      @NonNull FrameLayout animatedNotificationContent,
      @NonNull CustomFontButton animatedNotificationContinue,
      @NonNull CustomFontTextView animatedNotificationHeader,
      @NonNull ScrollView animatedNotificationScrollView,
      @NonNull Space animatedNotificationTopSpace, @NonNull Guideline marginContentBottom) {
    this.rootView = rootView;
    this.animatedNotificationAnimation = animatedNotificationAnimation;
    this.animatedNotificationBottomSpace = animatedNotificationBottomSpace;
    this.animatedNotificationContent = animatedNotificationContent;
    this.animatedNotificationContinue = animatedNotificationContinue;
    this.animatedNotificationHeader = animatedNotificationHeader;
    this.animatedNotificationScrollView = animatedNotificationScrollView;
    this.animatedNotificationTopSpace = animatedNotificationTopSpace;
    this.marginContentBottom = marginContentBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnimatedNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnimatedNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params, because the attach flag passed to the
    // inflater is false.
    View root = inflater.inflate(LayoutIds.fragment_animated_notification, parent, false);
    // Attaching is done manually with addView, so calling with attachToParent true and a null
    // parent fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnimatedNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    // id is assigned before every lookup, so when a break leaves the block, id still holds the
    // resource id that came back null. With the lookups ordered this way, if both the header and
    // the top space were missing, only animated_notification_header would be reported.
    missingId: {
      id = ResourceIds.animated_notification_animation;
      AppCompatImageView animatedNotificationAnimation = ViewBindings.findChildViewById(rootView, id);
      if (animatedNotificationAnimation == null) {
        break missingId;
      }

      id = ResourceIds.animated_notification_bottom_space;
      Space animatedNotificationBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (animatedNotificationBottomSpace == null) {
        break missingId;
      }

      id = ResourceIds.animated_notification_content;
      FrameLayout animatedNotificationContent = ViewBindings.findChildViewById(rootView, id);
      if (animatedNotificationContent == null) {
        break missingId;
      }

      id = ResourceIds.animated_notification_continue;
      CustomFontButton animatedNotificationContinue = ViewBindings.findChildViewById(rootView, id);
      if (animatedNotificationContinue == null) {
        break missingId;
      }

      id = ResourceIds.animated_notification_header;
      CustomFontTextView animatedNotificationHeader = ViewBindings.findChildViewById(rootView, id);
      if (animatedNotificationHeader == null) {
        break missingId;
      }

      id = ResourceIds.animated_notification_scroll_view;
      ScrollView animatedNotificationScrollView = ViewBindings.findChildViewById(rootView, id);
      if (animatedNotificationScrollView == null) {
        break missingId;
      }

      id = ResourceIds.animated_notification_top_space;
      Space animatedNotificationTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (animatedNotificationTopSpace == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_bottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views. The cast then requires the
      // inflated root to be a ConstraintLayout.
      return new FragmentAnimatedNotificationBinding((ConstraintLayout) rootView,
          animatedNotificationAnimation, animatedNotificationBottomSpace,
          animatedNotificationContent, animatedNotificationContinue, animatedNotificationHeader,
          animatedNotificationScrollView, animatedNotificationTopSpace, marginContentBottom);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name, so the
    // exception message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
