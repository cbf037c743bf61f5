/*
 * Stacks a delegate's top view over up to two modules, one per side, and lets the user drag the
 * top view sideways to uncover the module on that side. The touch methods start a drag once
 * horizontal travel passes the touch slop. Each move goes through applyOffset, which translates
 * the view, shows only the matching module, feeds that module its drag progress and reports to the
 * delegate. On release the module may take over; otherwise the view animates to the module's snap
 * offset or back to 0. The offset, the attached flag and the single animator are shared by drag
 * and animation code.
 */
package app.dragview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import app.swipe.ContextHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import swipe.SwipeDelegate;

/**
 * A row whose top view (from its {@link SwipeDelegate}) can be dragged sideways to reveal the
 * module behind it. Offsets are fractions of the view width: -1 fully left, 1 fully right.
 */
public class DragView extends FrameLayout {
    /**
     * Module keys: -1 is revealed when the top view moves left and 1 when it moves right.
     */
    private static final int[] DIRECTIONS = {-1, 1};

    /**
     * Holds only the directions for which the delegate supplied a module.
     */
    private final SparseArray<ContextHolder> modules = new SparseArray<>();
    /**
     * Horizontal travel in pixels that a gesture must exceed before it becomes a drag.
     */
    private final int touchSlop;
    private SwipeDelegate delegate;
    private View topView;
    /**
     * At most one animation runs, because animateOffset cancels the previous one first.
     */
    private ValueAnimator animator;
    /**
     * Obtained when a drag starts and recycled on release.
     */
    private VelocityTracker velocityTracker;
    /**
     * canDrag needs this and dragActive both true, plus a delegate, a module and a measured width.
     */
    private boolean dragEnabled = true;
    private boolean dragActive = true;
    /**
     * True from startDrag until release, and while it is true both touch methods claim the
     * gesture.
     */
    private boolean dragging;
    /**
     * Set only when a settle ends exactly on a module's snap offset.
     */
    private boolean attached;
    /**
     * Fraction of the width, changed only in applyOffset.
     */
    private float offset;
    private float downX;
    private float downY;
    /**
     * Offset at the start of the gesture or drag; move events add the finger travel since downX to
     * it.
     */
    private float downOffset;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rebuilds the row from scratch, dropping views, modules and any running animation, then
     * starts at offset 0.
     */
    public void setDelegate(SwipeDelegate delegate) {
        cancelAnimation();
        removeAllViews();
        modules.clear();
        this.delegate = delegate;
        delegate.onBind(this);
        topView = delegate.createView(this);
        for (int direction : DIRECTIONS) {
            ContextHolder module = delegate.getAction(direction);
            // A side without a module cannot be dragged toward, because onTouchEvent clamps the
            // offset to 0 on that side.
            if (module == null) continue;
            modules.put(direction, module);
            View moduleView = module.getRootView();
            moduleView.setVisibility(View.INVISIBLE);
            if (moduleView.getParent() == null) {
                addView(moduleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        // The top view is added after the modules so it draws above them; its own layout params
        // are copied when it has any.
        if (topView.getParent() == null) {
            ViewGroup.LayoutParams params = topView.getLayoutParams();
            addView(topView, params != null ? new LayoutParams(params) : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Hides both modules and sends the delegate an update with direction 0.
        applyOffset(0f, 0f, false);
    }

    public SwipeDelegate getDelegate() {
        return delegate;
    }

    public View getTopView() {
        return topView;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDragActive() {
        setDragActive(true);
    }

    public void setDragActive(boolean active) {
        dragActive = active;
    }

    public boolean isAttached() {
        return attached;
    }

    public float getOffset() {
        return offset;
    }

    public int getDragViewWidth() {
        return getWidth();
    }

    /**
     * Puts the top view back at rest at once, with no callbacks to the delegate.
     */
    public void resetPosition() {
        cancelAnimation();
        attached = false;
        applyOffset(0f, 0f, false);
    }

    /**
     * Also restores each module, but sends no idle callback; close(false) adds that.
     */
    public void reset() {
        resetPosition();
        for (int direction : DIRECTIONS) {
            ContextHolder module = modules.get(direction);
            if (module != null) module.onRestore();
        }
    }

    public void close(boolean animated) {
        // An animated close needs a measured width, so a row not yet laid out resets at once
        // instead.
        if (animated && getWidth() > 0) {
            settleTo(0f, 200, null, null);
        } else {
            reset();
            if (delegate != null) delegate.onIdle(this);
        }
    }

    public void close() {
        close(true);
    }

    /**
     * Listeners are removed before cancel so the end listener does not run; an interrupted settle
     * leaves attached and the delegate untouched.
     */
    public void cancelAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Animates the top view to {@code target}; at 0 the modules are restored and the delegate
     * told the view is idle, at a module's snap offset the delegate is told it is attached.
     */
    public void settleTo(float target, long duration, Interpolator interpolator, Function0<Unit> callback) {
        animateOffset(target, duration, interpolator, () -> {
            // Exact comparison, so only a settle to exactly 0 restores the modules and reports
            // idle.
            if (target == 0f) {
                attached = false;
                ContextHolder module = modules.get(-1);
                if (module != null) module.onRestore();
                module = modules.get(1);
                if (module != null) module.onRestore();
                if (delegate != null) delegate.onIdle(this);
            } else {
                ContextHolder module = modules.get(target < 0 ? -1 : 1);
                // Attaches only on an exact match: with snap 0.4, settleTo(0.4f) attaches and
                // settleTo(0.5f) does not.
                attached = module != null && module.getSnapOffset() == target;
                if (attached && delegate != null) delegate.onAttached(this);
            }
            if (callback != null) callback.invoke();
        });
    }

    /**
     * Animates the top view fully off in {@code direction} (-1 or 1).
     */
    public void animateTo(int direction, long duration, Interpolator interpolator, Function0<Unit> callback) {
        // Unlike settleTo, this leaves attached unchanged and calls no delegate method; only the
        // callback runs.
        animateOffset(direction, duration, interpolator, () -> {
            if (callback != null) callback.invoke();
        });
    }

    private void animateOffset(float target, long duration, Interpolator interpolator, Runnable end) {
        cancelAnimation();
        float start = offset;
        // Starts from the current offset, so a settle begun mid-drag continues smoothly from
        // there.
        animator = ValueAnimator.ofFloat(start, target);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator != null ? interpolator : new DecelerateInterpolator());
        animator.addUpdateListener(animation -> applyOffset((Float) animation.getAnimatedValue(), 0f, false));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                // Writing target once more makes the final offset exact, whatever the last frame
                // produced.
                applyOffset(target, 0f, false);
                end.run();
            }
        });
        animator.start();
    }

    /**
     * Every call shown here passes a velocity of 0, and pendingDrag is true only for finger moves.
     */
    private void applyOffset(float newOffset, float velocity, boolean pendingDrag) {
        float delta = newOffset - offset;
        offset = newOffset;
        if (topView != null) {
            // With width 1080, offset -0.25 moves the view 270 px left.
            topView.setTranslationX(newOffset * getWidth());
        }
        // At exactly 0 no key matches, so both modules are hidden, no progress is sent and
        // canDismiss stays false.
        int direction = newOffset < 0 ? -1 : newOffset > 0 ? 1 : 0;
        for (int d : DIRECTIONS) {
            ContextHolder module = modules.get(d);
            if (module != null) {
                module.getRootView().setVisibility(d == direction ? View.VISIBLE : View.INVISIBLE);
            }
        }
        ContextHolder module = modules.get(direction);
        boolean canDismiss = false;
        if (module != null) {
            module.dispatchDrag(module.getProgress(newOffset, velocity), newOffset, pendingDrag);
            // With threshold -0.5, offset -0.6 gives 0.6 ≥ 0.5, so the row can dismiss.
            canDismiss = Math.abs(newOffset) >= Math.abs(module.getDismissThreshold());
        }
        if (delegate != null) {
            delegate.onSwipeUpdate(this, direction, delta, newOffset, canDismiss);
        }
    }

    /**
     * A width above 0 also keeps the division by getWidth() in onTouchEvent valid.
     */
    private boolean canDrag() {
        return dragEnabled && dragActive && delegate != null && modules.size() > 0 && getWidth() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // The gesture is taken from the children only when horizontal travel beats both
                // the slop and the vertical travel, so taps and vertical scrolls still reach them.
                if (!dragging && canDrag() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    startDrag(event);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downOffset = offset;
                // Reached when no child took the down; the gesture is kept only if a drag could
                // start.
                return canDrag();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Unlike the intercept path, vertical travel is not compared here.
                    if (canDrag() && Math.abs(event.getX() - downX) > touchSlop) startDrag(event);
                    return dragging;
                }
                velocityTracker.addMovement(event);
                // With width 1000, downOffset 0 and 250 px of leftward travel, the target is
                // -0.25.
                float target = downOffset + (event.getX() - downX) / getWidth();
                // Clamped to the range -1 to 1, and to 0 on a side with no module: with only
                // module 1, -0.25 becomes 0.
                target = Math.max(modules.get(-1) != null ? -1f : 0f, Math.min(modules.get(1) != null ? 1f : 0f, target));
                applyOffset(target, 0f, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.addMovement(event);
                    release();
                }
                return dragging;
            default:
                return dragging;
        }
    }

    private void startDrag(MotionEvent event) {
        dragging = true;
        cancelAnimation();
        // Keeps ancestors such as a scrolling list from taking the rest of the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.clear();
        velocityTracker.addMovement(event);
        // Restarting from this event keeps the slop travel from showing as a jump.
        downX = event.getX();
        downOffset = offset;
        delegate.onStart(this);
    }

    private void release() {
        dragging = false;
        // A unit of 1 makes the velocity pixels per millisecond.
        velocityTracker.computeCurrentVelocity(1);
        float velocity = velocityTracker.getXVelocity();
        velocityTracker.recycle();
        velocityTracker = null;
        delegate.onDrop(this);
        int direction = offset < 0 ? -1 : offset > 0 ? 1 : 0;
        ContextHolder module = modules.get(direction);
        // Offset 0 has no module, so the view simply settles home.
        if (module == null) {
            settleTo(0f, 200, null, null);
            return;
        }
        // A fling is faster than one view width per second.
        int releaseDirection = Math.abs(velocity) * 1000 > getWidth() ? (velocity < 0 ? -1 : 1) : 0;
        // With width 1000, 1.5 px/ms gives 1500 > 1000, so the release direction is 1. The last
        // argument is positive for outward motion: -2 px/ms at direction -1 gives 2. A true return
        // from onRelease, or false from onSettle, leaves the view for the module to handle.
        if (module.onRelease(releaseDirection, offset, Math.abs(velocity), velocity * direction)) return;
        if (!module.onSettle(offset)) return;
        float snap = module.getSnapOffset();
        // Snap at -0.4 with offset -0.25 gives 0.25 ≥ 0.2, so the view settles to -0.4; at offset
        // -0.15 it returns to 0.
        if (snap != 0f && Math.abs(offset) >= Math.abs(snap) / 2) {
            settleTo(snap, 200, null, null);
        } else {
            settleTo(0f, 200, null, null);
        }
    }
}
