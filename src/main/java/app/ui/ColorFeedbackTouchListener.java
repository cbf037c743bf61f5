/*
 * Animates a view's background between a normal and a pressed color as a touch proceeds. A release
 * that stayed inside the view becomes a click, routed through the inherited throttle. The
 * constructor paints the normal color and registers itself as the view's touch listener. Each
 * later change runs as a 200 ms fade that starts from the color last painted.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.util2.AnimationUtils2;

public abstract class ColorFeedbackTouchListener extends ThrottledClickListener implements View.OnTouchListener
{
    private final Drawable background;
    private final Interpolator interpolator;
    private ValueAnimator animator;
    private final AnimationUtils2.ColorListener animationListener;

    private int normalColor, pressedColor;
    /**
     * Set once a move leaves the view, and kept until the next ACTION_DOWN, so moving back inside
     * restores neither the pressed color nor the click.
     */
    private boolean movedOutside;
    /**
     * Color last painted. The next fade starts from it, so an interrupted fade carries on from
     * where it stopped instead of jumping.
     */
    private int currentColor;

    public ColorFeedbackTouchListener(@NonNull View view, @ColorInt int normalColor, @ColorInt int pressedColor)
    {
        interpolator = new AccelerateDecelerateInterpolator();
        animationListener = new AnimationUtils2.ColorListener()
        {
            @Override
            public void onEnd()
            {
                animator = null;
            }

            @Override
            public void onColorProgress(float progress, @ColorInt int color)
            {
                applyColor(color);
            }
        };

        this.background = view.getBackground();
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        applyColor(normalColor);
        view.setOnTouchListener(this);
    }

    private void animateTo(@ColorInt int color)
    {
        if (this.animator != null)
            this.animator.cancel();
        this.animator = AnimationUtils2.animateColor(this.currentColor, color, 200, interpolator, 0, animationListener);
    }

    private void applyColor(@ColorInt int color)
    {
        if (this.background instanceof ColorDrawable)
            ((ColorDrawable) this.background).setColor(color);
        else if (this.background instanceof GradientDrawable)
            ((GradientDrawable) this.background).setColor(color);
        this.currentColor = color;
    }

    public void setColors(@ColorInt int normalColor, @ColorInt int pressedColor)
    {
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        // The new pressed color takes effect at the next ACTION_DOWN. The view fades to the new
        // normal color even while it is pressed.
        animateTo(normalColor);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // getAction is not masked, so pointer-down and pointer-up events of a second finger match
        // no case and fall through to return true.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                movedOutside = false;
                animateTo(pressedColor);
                break;

            case MotionEvent.ACTION_MOVE:
                if (movedOutside)
                    return false;
                int x = (int) event.getX();
                int y = (int) event.getY();
                int w = v.getWidth();
                int h = v.getHeight();

                // Edges count as inside: on a 100-px-wide view, x = 100 is inside and x = 101 is
                // outside.
                if (x < 0 || x > w || y < 0 || y > h)
                {
                    movedOutside = true;
                    animateTo(normalColor);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                animateTo(normalColor);
                if (movedOutside)
                    return false;
                break;

            case MotionEvent.ACTION_UP:
                // onClick is the base class's final throttled method, so onThrottledClick runs
                // only if the minimum interval since the last accepted click has passed.
                if (!movedOutside) onClick(v);
                animateTo(normalColor);
                if (movedOutside)
                    return false;
                break;
        }

        return true;
    }
}
