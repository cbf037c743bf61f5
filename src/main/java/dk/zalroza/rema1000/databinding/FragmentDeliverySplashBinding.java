/*
 * Holds typed references to the views of the delivery splash screen: three bullet texts, a header,
 * a continue button, a logo, a scroll view, a scalable image view with a play icon, and two margin
 * guidelines. inflate produces the view tree and hands its root to bind. bind looks up each of the
 * eleven required children by id and throws on the first missing one, so the private constructor
 * only ever receives found views. getRoot returns the root ConstraintLayout for display.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ScalableImageView;

public final class FragmentDeliverySplashBinding implements ViewBinding {
  /**
   * Root of the layout; it is private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three bullet text fields are separate views, each looked up by its own id; bind checks
   * them in order 1, 2, 3.
   */
  @NonNull
  public final CustomFontTextView deliverySplashBullet1Text;

  @NonNull
  public final CustomFontTextView deliverySplashBullet2Text;

  @NonNull
  public final CustomFontTextView deliverySplashBullet3Text;

  @NonNull
  public final CustomFontButton deliverySplashContinue;

  @NonNull
  public final CustomFontTextView deliverySplashHeader;

  @NonNull
  public final AppCompatImageView deliverySplashLogo;

  @NonNull
  public final NestedScrollView deliverySplashScrollView;

  /**
   * A ScalableImageView, as its declared type shows; bind fetches it with the same lookup used for
   * every other child.
   */
  @NonNull
  public final ScalableImageView deliverySplashVideo;

  @NonNull
  public final AppCompatImageView deliverySplashVideoPlay;

  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  /**
   * Only bind calls this constructor, after checking every reference; the constructor itself does
   * no checks.
   */
  private FragmentDeliverySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView deliverySplashBullet1Text,
      @NonNull CustomFontTextView deliverySplashBullet2Text,
      @NonNull CustomFontTextView deliverySplashBullet3Text,
      @NonNull CustomFontButton deliverySplashContinue, @NonNull CustomFontTextView deliverySplashHeader,
      @NonNull AppCompatImageView deliverySplashLogo, @NonNull NestedScrollView deliverySplashScrollView,
      @NonNull ScalableImageView deliverySplashVideo, @NonNull AppCompatImageView deliverySplashVideoPlay,
      @NonNull Guideline guidelineMarginEnd, @NonNull Guideline guidelineMarginStart) {
    this.rootView = rootView;
    this.deliverySplashBullet1Text = deliverySplashBullet1Text;
    this.deliverySplashBullet2Text = deliverySplashBullet2Text;
    this.deliverySplashBullet3Text = deliverySplashBullet3Text;
    this.deliverySplashContinue = deliverySplashContinue;
    this.deliverySplashHeader = deliverySplashHeader;
    this.deliverySplashLogo = deliverySplashLogo;
    this.deliverySplashScrollView = deliverySplashScrollView;
    this.deliverySplashVideo = deliverySplashVideo;
    this.deliverySplashVideoPlay = deliverySplashVideoPlay;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the caller must add the returned root to a view tree.
   */
  @NonNull
  public static FragmentDeliverySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliverySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that match the
    // parent. It also keeps the return value as the root instead of the parent.
    View root = inflater.inflate(LayoutIds.fragment_delivery_splash, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries each required child in field order, bullet texts first and guidelines last. It builds
   * the binding only when all eleven lookups succeed.
   */
  @NonNull
  public static FragmentDeliverySplashBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Setting id before each lookup means a break leaves it on the failing view. If the first
    // three bullets are found but delivery_splash_continue is not, the exception names
    // delivery_splash_continue and no later view is looked up.
    missingId: {
      id = ResourceIds.delivery_splash_bullet1_text;
      CustomFontTextView deliverySplashBullet1Text = ViewBindings.findChildViewById(rootView, id);
      if (deliverySplashBullet1Text == null) {
        break missingId;
      }

      id = ResourceIds.delivery_splash_bullet2_text;
      CustomFontTextView deliverySplashBullet2Text = ViewBindings.findChildViewById(rootView, id);
      if (deliverySplashBullet2Text == null) {
        break missingId;
      }

      id = ResourceIds.delivery_splash_bullet3_text;
      CustomFontTextView deliverySplashBullet3Text = ViewBindings.findChildViewById(rootView, id);
      if (deliverySplashBullet3Text == null) {
        break missingId;
      }

      id = ResourceIds.delivery_splash_continue;
      CustomFontButton deliverySplashContinue = ViewBindings.findChildViewById(rootView, id);
      if (deliverySplashContinue == null) {
        break missingId;
      }

      id = ResourceIds.delivery_splash_header;
      CustomFontTextView deliverySplashHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliverySplashHeader == null) {
        break missingId;
      }

      id = ResourceIds.delivery_splash_logo;
      AppCompatImageView deliverySplashLogo = ViewBindings.findChildViewById(rootView, id);
      if (deliverySplashLogo == null) {
        break missingId;
      }

      id = ResourceIds.delivery_splash_scroll_view;
      NestedScrollView deliverySplashScrollView = ViewBindings.findChildViewById(rootView, id);
      if (deliverySplashScrollView == null) {
        break missingId;
      }

      id = ResourceIds.delivery_splash_video;
      ScalableImageView deliverySplashVideo = ViewBindings.findChildViewById(rootView, id);
      if (deliverySplashVideo == null) {
        break missingId;
      }

      id = ResourceIds.delivery_splash_video_play;
      AppCompatImageView deliverySplashVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (deliverySplashVideoPlay == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_end;
      Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEnd == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_start;
      Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStart == null) {
        break missingId;
      }

      // Every lookup has succeeded. The cast requires the layout's root element to be a
      // ConstraintLayout, and throws ClassCastException otherwise.
      return new FragmentDeliverySplashBinding((ConstraintLayout) rootView,
          deliverySplashBullet1Text, deliverySplashBullet2Text, deliverySplashBullet3Text,
          deliverySplashContinue, deliverySplashHeader, deliverySplashLogo, deliverySplashScrollView,
          deliverySplashVideo, deliverySplashVideoPlay, guidelineMarginEnd, guidelineMarginStart);
    }
    // Resolves the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
