/*
 * Combines an image with a small count badge and switches both between an active and an inactive
 * colour set when the activated state changes. setActivated and setActivatedAnimated run
 * animateState only on a real change, which starts a tint animation on the image and a
 * progress-driven colour blend on the badge, each lasting 250 ms. imageTint, badgeBackgroundColor
 * and badgeTextColor record what is shown, so each animation starts from the current colours. The
 * badge value is clamped to 0–99 and is either animated through AnimatorHelper or shown and hidden
 * directly.
 */
package dk.zalroza.rema1000.widget;

import app.resources.LayoutIds;
import app.resources.StyleableIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import app.util2.AnimationUtils2;

import dk.zalroza.rema1000.databinding.WidgetBadgedImageButtonBinding;

import app.animation.AnimatorHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import view.ThemedResources;

public class BadgedImageButton extends FrameLayout implements ThemedResources {
  /**
   * Shared by all instances; decelerate is used when activating and accelerate when deactivating.
   */
  private static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
  private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
  private static final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
  /**
   * Flipped by each toggle that arrives while a tint animation runs; when that animation ends, a
   * set flag starts one more animation to the opposite state.
   */
  private final AtomicBoolean pendingToggle = new AtomicBoolean(false);

  private final WidgetBadgedImageButtonBinding binding;
  private final GradientDrawable backgroundDrawable;
  private int activeImageTint;
  private int inactiveImageTint;
  private int activeBadgeBackground;
  private int inactiveBadgeBackground;
  private int activeBadgeText;
  private int inactiveBadgeText;
  private int badgeValue;
  private ValueAnimator activationAnimator;
  private ValueAnimator tintAnimator;
  private int badgeBackgroundColor;
  private int badgeTextColor;
  private int imageTint;

  public BadgedImageButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BadgedImageButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflate(context, LayoutIds.widget_badged_image_button, this);
    binding = WidgetBadgedImageButtonBinding.bind(this);
    Drawable imageDrawable = null;
    boolean activated = false;

    // Without attributes every colour field stays 0, which is transparent, and no image is set.
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.BadgedImageButton);
      activeImageTint = a.getColor(StyleableIds.BadgedImageButton_activeImageTint, Color.BLACK);
      inactiveImageTint = a.getColor(StyleableIds.BadgedImageButton_inactiveImageTint, Color.WHITE);
      this.activeBadgeBackground = a.getColor(StyleableIds.BadgedImageButton_activeBadgeBackground, Color.WHITE);
      this.inactiveBadgeBackground = a.getColor(StyleableIds.BadgedImageButton_inactiveBadgeBackground, Color.BLACK);
      this.activeBadgeText = a.getColor(StyleableIds.BadgedImageButton_activeBadgeText, Color.BLACK);
      this.inactiveBadgeText = a.getColor(StyleableIds.BadgedImageButton_inactiveBadgeText, Color.WHITE);
      imageDrawable = a.getDrawable(StyleableIds.BadgedImageButton_image);
      activated = a.getBoolean(StyleableIds.BadgedImageButton_activated, false);
      a.recycle();
    }

    // Background for badge
    backgroundDrawable = new GradientDrawable();
    backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
    // Keeps the corner radius at half the badge height after every layout, so the badge stays
    // rounded whatever its text; a 20 px tall badge gets a 10 px radius.
    binding.badgedImageButtonBadge.addOnLayoutChangeListener(
        (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
          backgroundDrawable.setCornerRadius((bottom - top) / 2.f);
        }
    );

    backgroundDrawable.setColor(inactiveBadgeBackground);
    binding.badgedImageButtonBadge.setBackground(backgroundDrawable);

    if (imageDrawable != null) {
      binding.badgedImageButtonImage.setImageDrawable(imageDrawable);
    }

    // The initial state is applied without animation, and a badge value of zero hides the badge.
    animateTint(activated, false);
    animateBadgeColors(activated, false);
    updateBadgeValue(0, false);
    // Calls the superclass directly so that the overridden setActivated, which would animate, is
    // not triggered.
    super.setActivated(activated);
  }

  private void onTintAnimationUpdate(ValueAnimator animator) {
    setImageTint((Integer) animator.getAnimatedValue());
  }

  private void animateTint(boolean activated, boolean animate) {
    if (tintAnimator != null) {
      // Example: activating starts an animation to the active tint; deactivating before it ends
      // sets the flag, so when it ends animateTint(!true) runs to the inactive tint. Activating
      // once more before the end flips the flag back, and nothing follows.
      pendingToggle.set(!pendingToggle.get());
      return;
    }
    final int tint = activated ? activeImageTint : inactiveImageTint;
    if (animate) {
      tintAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), imageTint, tint);
      tintAnimator.setDuration(250);
      tintAnimator.addUpdateListener(this::onTintAnimationUpdate);
      tintAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          tintAnimator = null;
          if (pendingToggle.get()) {
            pendingToggle.set(false);
            // activated is the state this animation went to, so !activated is the state requested
            // in the meantime.
            animateTint(!activated, true);
          }
        }
      });
      tintAnimator.start();
    } else {
      setImageTint(tint);
    }
  }

  private void setImageTint(int color) {
    // Recorded so the next tint animation starts from the tint now shown.
    imageTint = color;
    binding.badgedImageButtonImage.setColorFilter(color);
  }

  private void applyBadgeColors(int background, int text) {
    backgroundDrawable.setColor(background);
    binding.badgedImageButtonBadge.setTextColor(text);
    // Stored so an interrupted badge animation restarts from the blended colours on screen.
    badgeBackgroundColor = background;
    badgeTextColor = text;
  }

  private void animateBadgeColors(boolean activated, boolean animate) {
    // Cancel animations
    if (activationAnimator != null) {
      // A new request replaces any running blend instead of queuing behind it, unlike the tint.
      activationAnimator.cancel();
      activationAnimator = null;
    }

    final int background = activated ? activeBadgeBackground : inactiveBadgeBackground;
    final int text = activated ? activeBadgeText : inactiveBadgeText;

    if (animate) {
      // Captured once so every progress step blends from the same starting colours toward the
      // target pair.
      final int fromBackground = badgeBackgroundColor;
      final int fromText = badgeTextColor;
      activationAnimator = AnimationUtils2.animateProgress(
          250,
          activated ? decelerateInterpolator : accelerateInterpolator,
          new AnimationUtils2.ProgressListener() {
            @Override
            public void onEnd() {
              activationAnimator = null;
            }

            @Override
            public void onProgress(float progress) {
              applyBadgeColors(
                  (int) argbEvaluator.evaluate(progress, fromBackground, background),
                  (int) argbEvaluator.evaluate(progress, fromText, text)
              );
            }
          }
      );
    } else {
      applyBadgeColors(background, text);
    }
  }

  private void animateState(boolean activated, boolean animate) {
    animateTint(activated, animate);
    animateBadgeColors(activated, animate);
  }

  /**
   * Will set active state and animate if required
   */
  public void setActivatedAnimated(boolean activated, boolean animate) {
    // Animates only on an actual change, and sets the state through the superclass so the override
    // does not animate it a second time.
    if (isActivated() != activated) {
      animateState(activated, animate);
    }
    super.setActivated(activated);
  }

  @Override
  public void setActivated(boolean activated) {
    // Always animated, so calls from XML or the framework also animate when the state changes.
    if (isActivated() != activated) {
      animateState(activated, true);
    }
    super.setActivated(activated);
  }

  /**
   * Will animate if required
   */
  public void setBadgeValue(int value) {
    updateBadgeValue(value, true);
  }

  public void updateBadgeValue(int value, boolean animate) {
    //  Mask the badgeValue to a range of 0-99
    value = value > 99 ? 99 : (value < 0 ? 0 : value);
    if (animate) {
      // AnimatorHelper gets the previous and the new value, so badgeValue must still hold the old
      // value here; it is updated only at the end.
      AnimatorHelper.getTransition(binding.badgedImageButtonBadge, badgeValue, value, true);
    } else {
      // Without animation the badge is simply hidden at zero.
      binding.badgedImageButtonBadge.setVisibility(value > 0 ? VISIBLE : GONE);
    }
    binding.badgedImageButtonBadge.setText(String.format("%d", value));
    badgeValue = value;
  }
}
