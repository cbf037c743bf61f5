/*
 * Displays a count on a circular or pill-shaped coloured background, switching the fill between
 * nonZeroColor and zeroColor depending on whether the count is positive, and optionally hiding
 * itself at zero. updateCount is the central path: without animation it sets the text, visibility
 * and colour at once; with animation it picks a ViewAnimator sequence by the direction of change
 * and sets the text either immediately or from a step listener. Colour changes go through one
 * cancellable ValueAnimator, and currentColor records the shown fill so every animation starts
 * from it. flash shows the theme flash colour and posts a runnable that animates back to the count
 * colour after five seconds.
 */
package dk.zalroza.rema1000.widget;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.IdRes2;
import app.resources.StyleableIds;

import app.animation.ViewAnimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

import view.ThemedResources;

public class Badge extends AppCompatTextView implements ThemedResources {
  public static final int SHAPE_CIRCULAR = 0;
  public static final int SHAPE_PILL = 1;
  public static final int SIZE_TINY = 0;
  public static final int SIZE_SMALL = 1;
  public static final int SIZE_MEDIUM = 2;
  public static final int SIZE_LARGE = 3;

  private final GradientDrawable backgroundDrawable;
  private final int defaultColor;
  /**
   * Posted by flash and removed by refresh and by each new flash, so only the latest flash
   * schedules the return to the count colour.
   */
  private final Runnable hideRunnable = this::resetColor;
  /**
   * -1 marks shape and size as not yet set; setShape and setSize check for it, so whichever runs
   * first skips the part that needs the other.
   */
  private int shape = -1, size = -1, count = -1, currentColor, nonZeroColor, zeroColor;
  private int maxCount = Integer.MAX_VALUE;
  private boolean popOutOnZero;
  private float baseScale = 1f;
  private Listener listener;
  private ValueAnimator animator;

  public Badge(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public Badge(Context context, AttributeSet attrs, int defaultTheme) {
    // defaultTheme serves both as the wrapper theme and, below, as the style resource that
    // supplies attribute defaults.
    super(new ContextThemeWrapper(context, defaultTheme), attrs, defaultTheme);

    // Read once; flash always uses this colour.
    defaultColor = getAttrInt(ColorRes.badge_flash);

    setGravity(Gravity.CENTER);
    setLineSpacing(0, 0.8f);

    backgroundDrawable = new GradientDrawable();
    setBackground(backgroundDrawable);

    // With no attributes and no default style, nothing below runs, so count stays -1 and both
    // colours stay 0 until they are set.
    if (attrs != null || defaultTheme != 0) {
      TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.Badge, 0, defaultTheme);

      int shape = a.getInt(StyleableIds.Badge_shape, SHAPE_CIRCULAR);
      int size = a.getInt(StyleableIds.Badge_size, SIZE_MEDIUM);
      int nonZeroColor = a.getColor(StyleableIds.Badge_nonZeroColor, 0xFFFF0000);
      // Defaulting to nonZeroColor means a badge with no zero colour keeps one colour at every
      // count.
      int zeroColor = a.getColor(StyleableIds.Badge_zeroColor, nonZeroColor);
      int strokeWidth = a.getDimensionPixelSize(StyleableIds.Badge_strokeWidth, 0);
      int strokeColor = a.getColor(StyleableIds.Badge_strokeColor, Color.TRANSPARENT);
      int count = a.getInt(StyleableIds.Badge_count, 0);
      int maxCount = a.getInt(StyleableIds.Badge_maxCount, 999);
      boolean popOutOnZero = a.getBoolean(StyleableIds.Badge_popOutOnZero, false);

      setStroke(strokeWidth, strokeColor);
      // Shape is set before size, because setSize reads the shape to choose min height, padding
      // and corner radius.
      setShape(shape);
      setSize(size);
      setNonZeroColor(nonZeroColor, false);
      setZeroColor(zeroColor, false);
      // maxCount is set before the count so the initial count is clamped to it, and popOutOnZero
      // is set last so visibility reflects that count.
      setMaxCount(maxCount);
      setCountAnimated(count, false);
      setPopOutOnZero(popOutOnZero);

      a.recycle();
    }
  }

  private void applyColor(int color, boolean animated) {
    if (animated) {
      animateColor(color);
    } else {
      // The running animation is cancelled first; otherwise its next update would overwrite the
      // colour set here.
      cancelAnimator();
      setColor(color);
    }
  }

  private void updateColor(boolean animated) {
    applyColor(count > 0 ? nonZeroColor : zeroColor, animated);
  }

  private void updateText(int count, boolean animated, String postfix) {
    // Example with maxCount 999: a count of 1200 shows as 999 followed by +, and -5 shows as 0,
    // while the stored count stays the raw value.
    int shownCount = Math.min(Math.max(0, count), maxCount);
    String text = String.format(Locale.getDefault(), "%d", shownCount);
    SpannableStringBuilder text2 = new SpannableStringBuilder(text);
    if (count > maxCount) {
      text2.append("+");
    }
    if (postfix != null && !postfix.isEmpty()) {
      text2.append("\n");
      text2.append(postfix);

      // Smaller font and a different typeface for the postfix
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // The postfix is the last postfix.length() characters after the newline, so only it gets
        // the smaller size and the theme font; the TypefaceSpan constructor taking a Typeface
        // needs API 28, so older versions show the postfix unstyled.
        int start = text2.length() - postfix.length();
        int end = text2.length();
        text2.setSpan(new RelativeSizeSpan(0.75f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text2.setSpan(new TypefaceSpan(
            getThemeFont(IdRes2.badge_postfix_font)
        ), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      }
    }

    setText(text2);

    // The count is stored only after the text is set, and the listener receives both the previous
    // and the new value.
    int oldCount = this.count;
    this.count = count;
    if (listener != null) {
      listener.onCountChanged(this, count, oldCount, animated);
    }
  }

  private void updateVisibility() {
    boolean popOut = popOutOnZero;
    // A negative count is treated like zero, and GONE makes the badge take no space in the parent
    // layout.
    if (count <= 0 && popOut) {
      setVisibility(View.GONE);
    } else {
      setVisibility(View.VISIBLE);
    }
  }

  private void animateColor(int color) {
    cancelAnimator();
    // Starts from currentColor, so an interrupted animation continues from the colour actually on
    // screen.
    animator = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor, color);
    animator.setDuration(250);
    animator.addUpdateListener(this::onColorAnimationUpdate);
    animator.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // Clears the field once the animation ends, so a later cancelAnimator has nothing to
            // cancel.
            animator = null;
          }
        }
    );
    animator.start();
  }

  private void cancelAnimator() {
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
  }

  private void onColorAnimationUpdate(ValueAnimator animator) {
    setColor((Integer) animator.getAnimatedValue());
  }

  private void resetColor() {
    updateColor(true);
  }

  private void onAnimateIn(int count, String prefix,
                           View view, int concurrentAnimCount, int finishedAnimCount,
                           int cancelledAnimCount) {
    // The new number is set when the step listener reports the first finished step, so the text
    // changes partway through the pulse rather than before it starts.
    if (finishedAnimCount == 1) {
      updateText(count, true, prefix);
    }
  }

  private void setColor(int color) {
    backgroundDrawable.setColor(color);
    // Recorded so animateColor can start from the fill now shown.
    currentColor = color;
  }

  private void onAnimateOut(int count, String prefix,
                            View view, int concurrentAnimCount, int finishedAnimCount,
                            int cancelledAnimCount) {
    // Same rule as onAnimateIn, applied to the scale sequence used when the count drops.
    if (finishedAnimCount == 1) {
      updateText(count, true, prefix);
    }
  }

  public void setCountAnimated(int count, boolean animate) {
    updateCount(count, animate, null);
  }

  public void updateCount(int count, boolean animate, String prefix) {
    if (animate) {
      ViewAnimator anim = null;
      // Only an increase or a decrease animates; an equal count changes nothing, not even the
      // postfix text.
      if (count > this.count) {
        if (this.count == 0) {
          // Leaving zero switches to nonZeroColor; when the badge pops out on zero it was hidden,
          // so the colour is set at once instead of animated.
          applyColor(nonZeroColor, !popOutOnZero);
        }
        if (this.count == 0 && popOutOnZero) {
          // Coming from zero with pop-out, the text is set before the overshoot, so the badge
          // appears already showing the new number.
          updateText(count, true, prefix);
          anim = ViewAnimator.overshootIn();
        } else {
          // Otherwise the pulse runs at baseScale, and the text is set from its step listener.
          anim = ViewAnimator.pulseSequence()
              .setScale(baseScale)
              .setCancelPending(false)
              .setStepListener((v, currentAnimCount, finishedAnimCount, cancelledAnimCount) -> {
                onAnimateIn(
                    count, prefix, v, currentAnimCount, finishedAnimCount, cancelledAnimCount
                );
              });
        }
      } else if (count < this.count) {
        if (count <= 0) {
          // Example: a count of 3 dropping to 0 animates the fill to zeroColor; with popOutOnZero
          // the badge then shows 0 and zooms out.
          animateColor(zeroColor);
        }
        if (count <= 0 && popOutOnZero) {
          updateText(count, true, prefix);
          anim = ViewAnimator.zoomOut().enableReset();
        } else {
          anim = ViewAnimator.scaleSequence()
              .setStartScale(baseScale)
              .setStepListener((v, currentAnimCount, finishedAnimCount, cancelledAnimCount) -> {
                onAnimateOut(
                    count, prefix, v, currentAnimCount, finishedAnimCount, cancelledAnimCount
                );
              });
        }
      }
      if (anim != null) {
        anim.animateViews(this);
      }
    } else {
      // The non-animated path cancels any colour animation and applies the text, visibility and
      // colour directly.
      cancelAnimator();
      updateText(count, false, prefix);
      updateVisibility();
      setColor(count > 0 ? nonZeroColor : zeroColor);
    }
  }

  public void setStroke(int width, int color) {
    backgroundDrawable.setStroke(width, color);
  }

  public int getCount() {
    return count;
  }

  public void addToParent(ViewGroup parent, int gravity, int margin) {
    // Only FrameLayout parents are supported; for any other parent the call does nothing.
    if (parent instanceof FrameLayout) {
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.WRAP_CONTENT,
          FrameLayout.LayoutParams.WRAP_CONTENT
      );
      lp.setMargins(margin, margin, margin, margin);
      lp.gravity = gravity;
      parent.addView(this, lp);
    }
  }

  public void refresh(boolean animate) {
    // Cancels a pending flash reset before restoring the count colour, so the reset cannot fire
    // later.
    removeCallbacks(hideRunnable);
    applyColor(count > 0 ? nonZeroColor : zeroColor, animate);
  }

  public void setBaseScale(float scale) {
    // Stored so the pulse and scale sequences in updateCount start from this scale instead of 1.
    baseScale = scale;
    setScaleX(scale);
    setScaleY(scale);
  }

  public void setCount(int count) {
    // Always animated, with no postfix.
    updateCount(count, true, null);
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void setMaxCount(int count) {
    maxCount = count;
    // Example: with a count of 150, setMaxCount(99) stores 99 as the count and shows 99 without
    // the plus sign.
    if (this.count > count) {
      setCountAnimated(count, false);
    }
  }

  public void setPopOutOnZero(boolean popOutOnZero) {
    this.popOutOnZero = popOutOnZero;
    updateVisibility();
  }

  public void setShape(int shape) {
    this.shape = shape;

    switch (shape) {
      case SHAPE_CIRCULAR:
        backgroundDrawable.setShape(GradientDrawable.OVAL);
        break;
      case SHAPE_PILL:
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        break;
      default:
        throw new IllegalArgumentException(
            "Shape must be one of SHAPE_CIRCULAR or SHAPE_PILL");
    }

    // Re-applies the size so min height, padding and corner radius match the new shape.
    if (size != -1) {
      setSize(size);
    }
  }

  public void setSize(int size) {
    this.size = size;
    int dimenRes, textSizeRes;
    switch (size) {
      case SIZE_TINY:
        dimenRes = DimenRes.badge_size_tiny;
        textSizeRes = DimenRes.badge_text_size_tiny;
        break;
      case SIZE_SMALL:
        dimenRes = DimenRes.badge_size_small;
        textSizeRes = DimenRes.badge_text_size_small;
        break;
      case SIZE_MEDIUM:
        dimenRes = DimenRes.badge_size_medium;
        textSizeRes = DimenRes.badge_text_size_medium;
        break;
      case SIZE_LARGE:
        dimenRes = DimenRes.badge_size_large;
        textSizeRes = DimenRes.badge_text_size_large;
        break;
      default:
        throw new IllegalArgumentException(
            "Size must be one of SIZE_TINY, SIZE_SMALL, SIZE_MEDIUM or SIZE_LARGE");
    }

    int dimen = getDimensionPixelSize3(dimenRes);
    int textSize = getDimensionPixelSize3(textSizeRes);
    setMinWidth(dimen);
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

    if (shape != -1) {
      switch (shape) {
        case SHAPE_CIRCULAR:
          // Circle: min height equals min width and there is no padding, so a short count sits in
          // a round badge.
          setMinHeight(dimen);
          setPadding(0, 0, 0, 0);
          break;
        case SHAPE_PILL:
          // Pill: the height follows the text, the corner radius is half the size dimension and
          // the horizontal padding a quarter; a 24 px size gives a 12 px radius and 6 px padding.
          setMinHeight(0);
          backgroundDrawable.setCornerRadius(dimen / 2.0f);
          int padding = dimen / 4;
          setPadding(padding, 0, padding, 0);
          break;
      }
    }
  }

  public void flash(boolean animate) {
    applyColor(defaultColor, animate);
    removeCallbacks(hideRunnable);
    // After 5000 ms the runnable animates back to the count colour; removing it first means
    // repeated flashes restart the delay.
    postDelayed(hideRunnable, 5000);
  }

  public void setNonZeroColor(int color, boolean animate) {
    this.nonZeroColor = color;
    // Re-applies the colour for the current count, so only the colour of the state now shown
    // changes on screen.
    updateColor(animate);
  }

  public void setZeroColor(int color, boolean animate) {
    this.zeroColor = color;
    updateColor(animate);
  }

  /**
   * Called from updateText on every text update, including non-animated ones and ones where the
   * count did not change.
   */
  public interface Listener {
    void onCountChanged(Badge badge, int count, int oldCount, boolean animated);
  }
}
