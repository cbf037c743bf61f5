/*
 * A full-size overlay that shows a LoadingView and an optional label, and swallows touches so the
 * views beneath stay inert. showProgress either fades the view or switches it directly.
 * setProgressVisible animates only while a bound lifecycle is at least RESUMED. As a Disposable it
 * releases its lifecycle observer and any running fade, and onDestroy does this automatically.
 */
package dk.zalroza.rema1000.widget;

import app.resources.DimenRes;
import resources.FontIds;
import app.resources.StyleableIds;

import app.animation.ViewAnimator;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import view.ThemedResources;

public class ProgressView
    extends LinearLayout
    implements View.OnClickListener, DefaultLifecycleObserver, Disposable, ThemedResources {
  private final TextView label;
  private final LoadingView loader;
  /**
   * The running fade, if any. Disposed before a new fade starts so two fades never fight over
   * alpha.
   */
  private Disposable disposable;
  /**
   * Set by bindLifecycle and cleared by dispose. While it is null, setProgressVisible never
   * animates.
   */
  private Lifecycle lifecycle;

  public ProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Intercepting every touch keeps children from receiving events. With the click listener set
    // in the constructor, the touches are consumed here.
    return true;
  }

  /**
   * Observes the lifecycle of the given owner.
   */
  public void bindLifecycle(LifecycleOwner lifecycleOwner) {
    lifecycle = lifecycleOwner.getLifecycle();
    lifecycle.addObserver(this);
  }

  @Override
  public void dispose() {
    // Unregistering stops onDestroy from calling dispose again later.
    if (lifecycle != null) {
      lifecycle.removeObserver(this);
      lifecycle = null;
    }

    if (disposable != null) {
      // The field is kept, so isDisposed can still see that this fade was disposed.
      disposable.dispose();
    }
  }

  /**
   * Shows/hides the progress, animating if there is anything to animate.
   */
  public void showProgress(boolean visible, boolean animate) {
    Disposable animator;

    if (disposable != null) {
      disposable.dispose();
      disposable = null;
    }

    if (animate) {
      // Fades in only when the view is not yet visible and fades out only when it is. Any other
      // call animates nothing and leaves disposable null.
      if (visible && getVisibility() != VISIBLE) {
        animator = ViewAnimator.fadeIn()
            .initOnlyHidden()
            .animateViews(this);
      } else if (!visible && getVisibility() == VISIBLE) {
        animator = ViewAnimator.fadeOut()
            .animateViews(this);
      } else {
        animator = null;
      }

      if (animator != null) {
        disposable = animator;
      }
    } else {
      // Alpha is set along with visibility, so an interrupted fade can't leave the view partly
      // transparent.
      setVisibility(visible
          ? VISIBLE
          : GONE);
      setAlpha(visible
          ? 1
          : 0);
    }
  }

  @Override
  public boolean isDisposed() {
    // True only once the lifecycle is released and no fade is still running.
    return lifecycle == null
        && (disposable == null || disposable.isDisposed());
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    dispose();
  }

  /**
   * Convenience wrapper around {@link LoadingView#setColor}.
   */
  public void setProgressColor(@ColorInt int colour) {
    loader.setColor(colour);
  }

  /**
   * Convenience wrapper around {@link LoadingView#setTrackColor}.
   */
  public void setProgressTrackColor(@ColorInt int colour) {
    loader.setTrackColor(colour);
  }

  public void setProgressVisible(boolean progressVisible) {
    showProgress(
        progressVisible,
        lifecycle != null && lifecycle.getCurrentState()
            .isAtLeast(Lifecycle.State.RESUMED));
  }

  public void setText(String text) {
    label.setText(text);
    // Null or empty text hides the label, so the spinner stays centred alone.
    if (TextUtils.isEmpty(text)) {
      label.setVisibility(GONE);
    } else {
      label.setVisibility(VISIBLE);
    }
  }

  public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    final Resources r = context.getResources();
    LinearLayout.LayoutParams lp;

    setGravity(Gravity.CENTER);
    setOrientation(VERTICAL);

    loader = new LoadingView(context);
    lp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    addView(loader, lp);

    label = new TextView(context, null);
    label.setTextColor(Color.WHITE);
    // getDimension returns pixels, so the size is set in px rather than sp.
    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimension(DimenRes.progress_text_size));
    label.setGravity(Gravity.CENTER_HORIZONTAL);
    label.setTypeface(getThemeFont(FontIds.progress_label));
    label.setVisibility(GONE);
    lp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.topMargin = r.getDimensionPixelSize(DimenRes.progress_text_margin_top);
    {
      int textMargin = r.getDimensionPixelSize(DimenRes.progress_text_margin_horizontal);
      lp.setMarginStart(textMargin);
      lp.setMarginEnd(textMargin);
    }

    addView(label, lp);

    if (attrs != null) {
      TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.ProgressView);

      // Transparent means the attribute is absent, so a fully transparent colour can't be chosen
      // from XML.
      final int progressColor = a.getColor(StyleableIds.ProgressView_progressColor, Color.TRANSPARENT);
      if (progressColor != Color.TRANSPARENT) setProgressColor(progressColor);

      final int progressBackgroundColor = a.getColor(StyleableIds.ProgressView_progressTrackColor, Color.TRANSPARENT);
      if (progressBackgroundColor != Color.TRANSPARENT) setProgressTrackColor(
          progressBackgroundColor);

      loader.setLogoIsHidden(a.getBoolean(StyleableIds.ProgressView_logoHidden, false));

      a.recycle();
    }

    // The listener makes the overlay clickable, so taps stop here.
    setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // to consume click events and prevent them from going through to the views under
  }
}
