/*
 * Shows a support button whose rounded background and position are animated. Its background
 * changes between a circle, whose radius is half the widget size, and activeRadius through
 * setActive. Its place in a ConstraintLayout parent is rebuilt by transitionLayout from
 * bottomDocked, anchorToTop and the stored anchor ids and margin. Docked, it sits above the bottom
 * anchor or is pinned to the top anchor's top; undocked, its top is tied to the parent's bottom.
 * Button clicks are reported only while docked.
 */
package dk.zalroza.rema1000.widget;

import app.resources.ColorIds;
import app.resources.ColorRes;
import app.resources.IntRes;
import app.resources.LayoutIds;

import io.reactivex.Observable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;

import app.util2.Task;
import app.util2.AnimationUtils2;

import dk.zalroza.rema1000.databinding.WidgetSupportButtonBinding;

import app.animation.Interpolators;

import view.ThemedResources;

import kotlin.Unit;

import app.ui.ConstraintTransitions;
import clicks.ViewClicks;

public class SupportWidget extends FrameLayout implements ThemedResources {

    /**
     * The running corner animation, cancelled before a new one starts so only one writes the
     * radius.
     */
    private ValueAnimator cornerAnimator;
    /**
     * Current radius, kept in step with the drawable so the next animation starts from it.
     */
    private float cornerRadius;

    private final int animDuration;
    private final float activeRadius;
    private final float inactiveRadius;

    private boolean active = false;
    private boolean bottomDocked = true;
    private boolean anchorToTop = false;

    private int bottomAnchorId = 0;
    private int topAnchorId = 0;

    /**
     * -1 until setBottomMargin is called; it is the margin of the bottom-anchor connection.
     */
    private int bottomMargin = -1;

    @NonNull private final WidgetSupportButtonBinding binding;
    @NonNull private final GradientDrawable backgroundDrawable;

    public SupportWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupportWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, LayoutIds.widgetSupportButton, this);

        binding = WidgetSupportButtonBinding.bind(this);

        animDuration = getInteger(IntRes.supportWidgetAnimDuration);
        activeRadius = getThemeDimension(ColorRes.supportWidgetActiveRadius);
        // Half the widget size gives a circle while inactive.
        inactiveRadius = getThemeDimension(ColorRes.supportWidgetSize) * 0.5f;

        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(getColor(ColorIds.supportWidgetBackground));
        // Alpha 128 of 255 makes the background about half transparent.
        backgroundDrawable.setAlpha(128);

        // The widget starts inactive, so the corners begin at the circle radius.
        setCornerRadius(inactiveRadius);
        binding.supportWidgetButton.setBackground(backgroundDrawable);

        binding.supportWidgetBadge.setCountAnimated(0, false);
    }

    static void setCornerAnimator(SupportWidget w, @Nullable ValueAnimator a) {
        w.cornerAnimator = a;
    }

    @SuppressWarnings({"UnusedReturnValue", "unused"})
    private boolean isDocked(Unit ignored) {
        return bottomDocked;
    }

    /**
     * Clicks are dropped while undocked; isDocked takes the click's Unit only so it fits the
     * filter lambda.
     */
    public Observable observeButton() {
        return ViewClicks.clicks(binding.supportWidgetButton)
                .filter(ignored -> isDocked(ignored));
    }

    static void applyCornerRadius(SupportWidget w, float cornerRadius) {
        w.setCornerRadius(cornerRadius);
    }

    private void cancelCornerAnimation() {
        if (cornerAnimator != null) {
            cornerAnimator.cancel();
            cornerAnimator = null;
        }
    }

    public void resetAnchor(boolean animated) {
        anchorToTop = false;
        // This only shows in the layout while docked, because the undocked branch of
        // applyConstraints ignores anchorToTop.
        transitionLayout(animated, Interpolators.ACCELERATE_DECELERATE, null);
    }

    public void animateAnchorToTop(boolean animate, @Nullable Task endAction) {
        if (anchorToTop) {
            return;
        }
        anchorToTop = true;
        // Deactivates first, since setActive refuses to activate while anchored to the top.
        setActive(false, animate);

        transitionLayout(animate, Interpolators.ACCELERATE_DECELERATE, endAction);
    }

    private void animateCornerRadius(boolean active) {
        // Starts from the current radius, so reversing in the middle of an animation goes on
        // without a jump.
        cornerAnimator = AnimationUtils2.animateRange(cornerRadius,
                active ? activeRadius : inactiveRadius,
                animDuration,
                Interpolators.ACCELERATE_DECELERATE,
                new AnimationUtils2.ProgressListener() {

                    @Override
                    public void onProgress(float progress) {
                        applyCornerRadius(SupportWidget.this, progress);
                    }

                    @Override
                    public void onEnd() {
                        setCornerAnimator(SupportWidget.this, null);
                    }
                });
    }

    private void applyConstraints(boolean animate, Interpolator interpolator, @Nullable Task endAction, ConstraintSet set, ConstraintTransitions.TransitionOptions options) {
        options.useTransition = animate;
        options.transition = new AutoTransition();
        options.transition.setDuration(animDuration);
        // A given interpolator takes priority; otherwise docking overshoots into place and
        // undocking anticipates. bottomDocked already holds the new state when relayout runs.
        options.transition.setInterpolator(interpolator != null ? interpolator : bottomDocked ? Interpolators.OVERSHOOT : Interpolators.ANTICIPATE);
        // Only this widget is animated by the transition.
        options.transition.addTarget(this);
        options.endAction = endAction;

        int id = getId();

        if (bottomDocked) {
            // Both vertical constraints are cleared so that exactly one of them is connected
            // below.
            set.clear(id, ConstraintSet.TOP);
            set.clear(id, ConstraintSet.BOTTOM);

            if (anchorToTop) {
                set.connect(id, ConstraintSet.TOP, topAnchorId, ConstraintSet.TOP);
            }
            else {
                // bottomAnchorId and topAnchorId must be set beforehand; both are 0 until then.
                set.connect(id, ConstraintSet.BOTTOM, bottomAnchorId, ConstraintSet.TOP, bottomMargin);
            }
        }
        else {
            set.clear(id, ConstraintSet.BOTTOM);
            set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
    }

    public void setBadgeCount(int count) {
        binding.supportWidgetBadge.setCount(count);
    }

    public void setBottomAnchor(@IdRes int resId) {
        bottomAnchorId = resId;
    }

    public void setBottomDocked(boolean bottomDocked, boolean animate) {
        // An unchanged value returns early, so no transition runs.
        if (bottomDocked == this.bottomDocked) {
            return;
        }
        this.bottomDocked = bottomDocked;

        relayout(animate);
    }

    public void setBottomMargin(int bottomMargin, boolean animate) {
        if (bottomMargin == this.bottomMargin) {
            return;
        }
        this.bottomMargin = bottomMargin;
        relayout(animate);
    }

    private void relayout(boolean animated) {
        transitionLayout(animated, null, null);
    }

    public void setActive(boolean active, boolean animated) {
        if (active == this.active) {
            return;
        }
        // Activation is refused while anchored to the top; deactivation is still allowed.
        if (active && anchorToTop) {
            return;
        }
        this.active = active;

        cancelCornerAnimation();

        if (animated) {
            animateCornerRadius(active);
        }
        else {
            setCornerRadius(active ? activeRadius : inactiveRadius);
        }
    }

    private void setCornerRadius(float cornerRadius) {
        backgroundDrawable.setCornerRadius(cornerRadius);
        this.cornerRadius = cornerRadius;
    }

    public void setTopAnchor(@IdRes int resId) {
        topAnchorId = resId;
    }

    private void transitionLayout(boolean animate, Interpolator interpolator, @Nullable Task endAction) {
        ViewParent parent = getParent();
        // Without a ConstraintLayout parent nothing moves and endAction is never run.
        if (parent instanceof ConstraintLayout) {
            ConstraintTransitions.applyWithTransition((ConstraintLayout) parent, (set, options) -> {
                applyConstraints(animate, interpolator, endAction, set, options);
            });
        }
    }
}
