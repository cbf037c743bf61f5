/*
 * Shows five star ImageViews in a row; tapping star n calls setRating(n), which updates the rating
 * and notifies the listener. A positive rating starts a quick staggered scale on every star, and
 * each star's end action then sets its filled or empty image and starts a pulse. A pulse cycles
 * through its key scales until cancelled. animators holds at most one running animator per star,
 * keyed by view id, and any new animation cancels the previous one.
 */
package dk.zalroza.rema1000.widget;

import app.resources.AppResources;
import app.resources.DimenRes;
import app.resources.StyleableIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.util2.Task;
import app.util2.Interpolations;

/**
 * View for rating things with 1-5 stars.
 */
public class RatingStarsView
    extends LinearLayoutCompat {
  /* package */ final SparseArray animators;
  private final ImageView[] stars;
  /**
   * An AccelerateDecelerateInterpolator, used for the pulses.
   */
  private final Interpolator decelerateInterpolator;
  /**
   * Used for the short scale that marks selection.
   */
  private final Interpolator accelerateInterpolator;
  private Drawable emptyStar, filledStar;
  private RatingListener listener;
  /**
   * Starts at -1, so the constructor's setRating(0) isn't rejected as unchanged.
   */
  private int rating;
  private int starSize;

  public RatingStarsView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Static entry point that the end listener uses to chain the next keyframe.
   */
  static void runAnimation(
      final RatingStarsView ratingStarsView, final View view, final AnimationParams animationParams) {
    ratingStarsView.animateView(view, animationParams);
  }

  public interface RatingListener {
    void onRatingChanged(RatingStarsView ratingStarsView, int newRating, int oldRating);
  }

  public RatingStarsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(new ContextThemeWrapper(context, defStyleAttr), attrs, defStyleAttr);
    decelerateInterpolator = new AccelerateDecelerateInterpolator();
    accelerateInterpolator = new AccelerateInterpolator(1.5f);

    rating = -1;

    stars = new ImageView[5];
    animators = new SparseArray(stars.length);

    emptyStar = ContextCompat.getDrawable(context, AppResources.ic_star_empty);
    filledStar = ContextCompat.getDrawable(context, AppResources.ic_star_filled);

    starSize = getResources().getDimensionPixelSize(DimenRes.rating_star_size);

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RatingStarsView, 0, defStyleAttr);
      starSize = a.getDimensionPixelSize(StyleableIds.RatingStarsView_starSize, starSize);
      a.recycle();
    }

    ImageView starView;
    LayoutParams lp;
    // Each star gets a generated id, which keys its animator. Weight 1 shares the width equally,
    // and star i reports rating i + 1.
    for (int i = 0; i < stars.length; ++i) {
      starView = new ImageView(context);
      starView.setId(ViewCompat.generateViewId());
      stars[i] = starView;

      lp = new LayoutParams(starSize, starSize);
      lp.weight = 1;
      addView(starView, lp);
      final int starRating = i + 1;
      starView.setOnClickListener(v -> onStarClicked(starRating, v));
    }

    // Shows all stars empty. No listener can be set yet, so no one is notified.
    setRating(0);
  }

  public void cancelAnimations() {
    for (ImageView s : stars) {
      int id = s.getId();
      // Cancelling sets StarAnimator.cancelled, so the end listener stops the chain instead of
      // starting the next keyframe.
      Animator animator = (Animator) animators.get(s.getId());
      if (animator != null) {
        animator.cancel();
        animators.remove(id);
      }
    }
  }

  public int getRating() {
    return rating;
  }

  public boolean isAnimating() {
    // Pulses keep running until cancelled, so this stays true while any star is pulsing.
    return animators.size() > 0;
  }

  public void setListener(RatingListener listener) {
    this.listener = listener;
  }

  public void setRating(int newRating) {
    // Accepts 0 to stars.length only. Repeats and out-of-range values are ignored without
    // notifying.
    if (newRating == rating || newRating < 0 || newRating > stars.length) return;

    int oldRating = rating;
    rating = newRating;

    if (newRating > 0) {
      // Images change only when each star's selection animation ends, but the listener is called
      // right away.
      animateRating(newRating);
    } else {
      for (int i = 0; i < stars.length; ++i) {
        setStarImage(i, false);
      }
    }

    if (listener != null) {
      listener.onRatingChanged(this, rating, oldRating);
    }
  }

  private static void applyScale(float from, float to, View v, ValueAnimator animation) {
    // The animator runs from 0 to 1, and its fraction moves the scale between the two key values.
    float f = Interpolations.lerp(animation.getAnimatedFraction(), from, to);
    v.setScaleX(f);
    v.setScaleY(f);
  }

  public void animateAllStars() {
    for (int i = 0; i < stars.length; ++i) {
      pulseStar(i, stars[i]);
    }
  }

  /**
   * Run scale animation on the given view.
   */
  private void animateView(final View view, final AnimationParams animationParams) {
    final int viewId = view.getId();
    final Animator previousAnimator = (Animator) animators.get(viewId);
    // Cancelling ends the old animator, and its end listener removes the id before the new
    // animator is stored under it.
    if (previousAnimator != null) {
      previousAnimator.cancel();
    }

    final StarAnimator animator = new StarAnimator();
    animator.setDuration(animationParams.duration);
    animator.setInterpolator(animationParams.interpolator);
    // The delay applies only to the first step of a params object, so later keyframes of a pulse
    // start without waiting again.
    if (animationParams.delayPending) {
      animationParams.delayPending = false;
      animator.setStartDelay(animationParams.delay);
    }

    // Each step starts from the current scale, so a new animation continues smoothly from wherever
    // an interrupted one stopped.
    final float from = view.getScaleX();
    final float to = animationParams.keyValues[animationParams.index];
    animator.addUpdateListener(animation -> applyScale(from, to, view, animation));
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        animators.remove(viewId);

        if (((StarAnimator) animation).cancelled) return;

        Task r;
        // An end action finishes the chain after one step. Without one, the index wraps to the
        // next key value: 1, 1.15, .95, 1.1, then back to 1.
        if ((r = animationParams.endAction) != null) {
          r.execute();
        } else {
          animationParams.index =
              (animationParams.index + 1) % animationParams.keyValues.length;
          runAnimation(RatingStarsView.this, view, animationParams);
        }
      }
    });
    animator.start();
    animators.put(viewId, animator);
  }

  private void animateRating(int newRating) {
    for (int i = 0; i < stars.length; ++i) {
      boolean set = i < newRating;
      ImageView star = stars[i];
      // Selected stars grow to 1.8, others shrink to .7, for 50 ms each. Starts are staggered 30
      // ms apart, so the fifth star starts after 120 ms.
      AnimationParams params = new AnimationParams(set
          ? 1.8f
          : .7f);
      params.duration = 50;
      params.delay = i * 30;
      final int currentIndex = i;
      final boolean selected = set;
      params.interpolator = accelerateInterpolator;
      // The image swap waits until this step ends, and the pulse then starts from the reached
      // scale.
      params.endAction = () -> onStarSelected(currentIndex, selected, star);
      animateView(star, params);
    }
  }

  private void onStarClicked(int rating, View v) {
    setRating(rating);
  }

  private void onStarLaidOut(int index, View star) {
    pulseStar(index, star);
  }

  private void onStarSelected(int index, boolean selected, View star) {
    setStarImage(index, selected);
    pulseStar(index, star);
  }

  public void pulseStar(int index, View star) {
    int w, h;

    // An unmeasured star can't get its pivot yet, so the pulse is retried after layout through
    // post.
    if ((w = star.getWidth()) == 0 || (h = star.getHeight()) == 0) {
      star.post(() -> onStarLaidOut(index, star));
      return;
    }

    // Pivot at bottom centre, so stars grow upward from their baseline.
    float x = w * .5f;
    float y = h * 1.f;
    if (star.getPivotX() != x) star.setPivotX(x);
    if (star.getPivotY() != y) star.setPivotY(y);

    AnimationParams params;
    // A rated row pulses gently; an unrated row uses wider swings to draw attention.
    if (rating > 0) {
      params = new AnimationParams(1, 1.15f, .95f, 1.1f);
    } else {
      params = new AnimationParams(.8f, 1.1f, .7f, 1.6f, .8f, 1.2f);
    }

    params.duration = 800;
    // For example, 800 × index / 5 delays each star by 160 ms more than the previous one, making a
    // wave.
    params.delay = index * params.duration / stars.length;
    params.interpolator = decelerateInterpolator;
    animateView(star, params);
  }

  private void setStarImage(int index, boolean selected) {
    stars[index].setImageDrawable(selected
        ? filledStar
        : emptyStar);
  }

  private static class AnimationParams {
    /**
     * Target scales visited in order; index points at the current target.
     */
    final float[] keyValues;
    int index = 0, duration;
    int delay;
    boolean delayPending = true;
    Task endAction;
    Interpolator interpolator;

    AnimationParams(float... values) {
      this.keyValues = values;
    }
  }

  private static class StarAnimator
      extends ValueAnimator {
    /**
     * Lets the end listener, which also runs after cancel, tell a cancelled animator from a
     * finished one.
     */
    boolean cancelled = false;

    StarAnimator() {
      setFloatValues(0f, 1f);
    }

    @Override
    public void cancel() {
      this.cancelled = true;

      super.cancel();
    }
  }
}
