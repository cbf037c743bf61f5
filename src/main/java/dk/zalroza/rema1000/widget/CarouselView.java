/*
 * Scrolls items horizontally, shrinking each one as it moves away from the left edge and snapping
 * the nearest one back to x = 0. Every child keeps an ItemState in its view tag. That state blends
 * a position offset, refreshed on each horizontal scroll, with an animated expand/shrink progress
 * into one scale. A settled user scroll, or a tap released while nothing is expanded, calls
 * snapToNearest, and the slow scroller expands its target once it stops. The ignoreScroll,
 * snapPending and snapTarget fields are shared by the touch, scroll-state and scroller callbacks,
 * and they decide which of these steps run.
 */
package dk.zalroza.rema1000.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AnimationUtils2;
import app.util2.Interpolations;

import app.ui.HorizontalScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarouselView extends RecyclerView
{
    private LinearLayoutManager layoutManager;
    /**
     * When true, every touch is intercepted, smooth scrolls use the fast scroller, and the next
     * idle state clears the flag instead of snapping. A finished expand animation also clears it.
     */
    private boolean ignoreScroll = false;
    /**
     * Set by snapToNearest so that the idle state ending the snap scroll is consumed rather than
     * starting another snap.
     */
    private boolean snapPending = false;
    private View snapTarget;
    /**
     * Keyed by item view, this holds the ItemStates whose latest animation was an expand. While it
     * is empty, a tap released on an idle carousel triggers a snap.
     */
    private final Map itemStates = new HashMap();
    private Interpolator interpolator;

    public CarouselView(Context c, AttributeSet a)
    {
        super(c, a);

        initCarousel();
    }

    /**
     * Recomputes each child's offset from its distance to the left edge. With
     * AccelerateInterpolator's default curve of p squared, a child at x = 300 in a 1000 px view
     * gets p = 0.3 and offset 1 - 0.09 = 0.91. Since p exceeds 0.1, that child is also told to
     * shrink. A child at x = 0 gets offset 1.
     */
    private void updateItemScales()
    {
        final int w = getWidth();

        if (w > 0)
        {
            for (int i = 0; i < getChildCount(); ++i)
            {
                View child = getChildAt(i);

                if (child != null)
                {
                    ItemState s = getItemState(child);

                    float p = Math.abs(child.getX()) / w;
                    s.setOffset(1f - interpolator.getInterpolation(p));

                    if (p > 0.1f)
                    {
                        s.shrink();
                    }
                }
            }
        }
    }

    /**
     * Caches one ItemState per child view in its tag, so any non-null tag on an item view must be
     * an ItemState or the cast fails.
     */
    private ItemState getItemState(View child)
    {
        if (child.getTag() != null)
        {
            return (ItemState) child.getTag();
        }

        ItemState result = new ItemState(child);
        child.setTag(result);

        return result;
    }

    private void initCarousel()
    {
        interpolator = new AccelerateInterpolator();

        addOnScrollListener(new HorizontalScrollListener()
        {
            @Override
            public void onHorizontalScroll(int dx, int dy)
            {
                updateItemScales();
            }
        });

        layoutManager = new CarouselLayoutManager(getContext(), HORIZONTAL, false);

        setLayoutManager(layoutManager);
        setClipChildren(false);
    }

    private class CarouselLayoutManager extends LinearLayoutManager
    {
        private boolean scrollEnabled = true;

        private final LinearSmoothScroller slowScroller = new LinearSmoothScroller(CarouselView.this.getContext())
        {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
            {
                // This is milliseconds per pixel. At 480 dpi it is about 0.21 ms, so 1000 px takes
                // about 208 ms, four times the LinearSmoothScroller default of 25 / dpi. The fast
                // scroller's 40 / dpi gives about 83 ms.
                return 100f / displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition)
            {
                return CarouselLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected void onStop()
            {
                super.onStop();

                // A snap expands its target only after the scroll stops, then clears the snap
                // target; the pending flag is cleared by the idle that follows.
                if (snapTarget != null)
                {
                    getItemState(snapTarget).expand();
                    snapTarget = null;
                }
            }
        };

        private final LinearSmoothScroller fastScroller = new LinearSmoothScroller(CarouselView.this.getContext())
        {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
            {
                return 40f / displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition)
            {
                return CarouselLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action)
            {
                // Unlike the slow scroller, this expands as soon as the target view is laid out,
                // so growth overlaps the rest of the scroll instead of waiting for it to stop.
                super.onTargetFound(targetView, state, action);

                ItemState s = getItemState(targetView);
                s.expand();
            }
        };

        public CarouselLayoutManager(Context context, int orientation, boolean reverseLayout)
        {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean canScrollHorizontally()
        {
            return scrollEnabled && super.canScrollHorizontally();
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
        {
            if (ignoreScroll)
            {
                fastScroller.setTargetPosition(position);
                startSmoothScroll(fastScroller);
            }
            else
            {
                slowScroller.setTargetPosition(position);
                startSmoothScroll(slowScroller);
            }
        }
    }

    private class ItemState
    {
        private float progress;
        private float offset;
        private boolean animating;

        private final Interpolator animInterpolator = new AccelerateDecelerateInterpolator();
        private final View itemView;

        ItemState(View itemView)
        {
            this.itemView = itemView;
        }

        private void applyScale()
        {
            // Passes the mean of progress and offset, with the constants 0.7 and 1, to
            // Interpolations.lerp. A fully expanded item at the left edge gives (1 + 1) / 2 = 1,
            // and a collapsed one there gives 0.5.
            final float f = Interpolations.lerp((progress + offset) / 2f, 0.7f, 1f);

            itemView.setScaleX(f);
            itemView.setScaleY(f);
        }

        /**
         * Expanding always runs progress from 0 up to 1 and shrinking from 1 down to 0, whatever
         * progress held before. itemStates is updated at the start of the animation, not at its
         * end.
         */
        private void animateTo(final boolean expanding)
        {
            if (animating)
            {
                return;
            }

            animating = true;

            if (expanding)
            {
                itemStates.put(itemView, this);
            }
            else
            {
                itemStates.remove(itemView);
            }

            AnimationUtils2.animateProgress(250, animInterpolator, new AnimationUtils2.ProgressListener()
            {
                @Override
                public void onProgress(float progress)
                {
                    float p = expanding ? progress : 1f - progress;
                    setProgress(p);
                }

                @Override
                public void onEnd()
                {
                    animating = false;

                    if (expanding)
                    {
                        ignoreScroll = false;
                    }
                }
            });
        }

        void setOffset(float offset)
        {
            this.offset = offset;
            applyScale();
        }

        void setProgress(float progress)
        {
            this.progress = progress;
            applyScale();
        }

        void expand()
        {
            if (progress >= 1f)
            {
                return;
            }

            animateTo(true);
        }

        void shrink()
        {
            if (progress <= 0f)
            {
                return;
            }

            animateTo(false);
        }

        void reset()
        {
            setProgress(0f);
            itemStates.remove(itemView);
        }
    }

    public int getFirstVisiblePosition()
    {
        return layoutManager.findFirstVisibleItemPosition();
    }

    public int getLastVisiblePosition()
    {
        return layoutManager.findLastVisibleItemPosition();
    }

    /**
     * Converts an adapter position to a child index by subtracting the first visible position, so
     * pos 5 with first visible 3 maps to child 2. An index outside the children gives null, and
     * nothing happens.
     */
    private void expandItemAt(int pos)
    {
        View child = getChildAt(pos - getFirstVisiblePosition());
        if (child == null)
        {
            return;
        }
        ItemState s = getItemState(child);
        s.expand();
    }

    /**
     * Only children whose |x| is below the view width are candidates, and the smallest |x| wins,
     * with the earlier child kept on a tie. With x values -400 and 200 in a 1000 px view, both
     * qualify and the second wins, so the scroll goes to first visible + 1. If no child qualifies,
     * targetIndex stays -1 and snapTarget keeps its previous value.
     */
    public void snapToNearest()
    {
        snapPending = true;

        final int numItems = getChildCount();
        final int width = getWidth();
        float lowestDistance = Float.MAX_VALUE;
        int targetIndex = -1;

        List children = new ArrayList(numItems);

        for (int i = 0; i < numItems; ++i)
        {
            View v = getChildAt(i);

            if (Math.abs(v.getX()) < width)
            {
                children.add(v);
            }
        }

        for (int i = 0; i < children.size(); ++i)
        {
            final View child = (View) children.get(i);
            final float distance = Math.abs(child.getX());

            if (distance < lowestDistance)
            {
                lowestDistance = distance;
                targetIndex = i;
                snapTarget = child;
            }
        }

        smoothScrollToPosition(getFirstVisiblePosition() + targetIndex);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e)
    {
        // Returning true sends the rest of the gesture to this view's onTouchEvent, so children
        // get no touches while ignoreScroll is set.
        if (ignoreScroll)
        {
            return true;
        }
        else if (itemStates.isEmpty() && getScrollState() == SCROLL_STATE_IDLE && e.getAction() == MotionEvent.ACTION_UP)
        {
            snapToNearest();
            return true;
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state)
    {
        // State changes reported while a smooth scroll is running are ignored. The idle state that
        // follows its end still arrives here.
        if (layoutManager.isSmoothScrolling())
        {
            return;
        }

        if (state == SCROLL_STATE_IDLE)
        {
            if (ignoreScroll)
            {
                ignoreScroll = false;
            }
            else
            {
                if (snapPending)
                {
                    snapPending = false;
                }
                else
                {
                    snapToNearest();
                }
            }
        }
    }

    public void setPosition(final int pos)
    {
        if (getFirstVisiblePosition() == pos)
        {
            return;
        }

        scrollToPosition(pos);

        if (getChildCount() > 0)
        {
            // scrollToPosition takes effect on the next layout, so child 0 is still the item shown
            // before the jump, and its progress is reset to 0.
            getItemState(getChildAt(0)).reset();
        }

        // The 200 ms delay lets the jump's layout run, so child indexes match the new first
        // visible position when expandItemAt maps pos.
        postDelayed(() -> expandItemAt(pos), 200);
    }

    public void resetPosition()
    {
        setPosition(0);
    }

    public void setupInitialScale()
    {
        // Waits for the first layout that has at least one child, then removes itself so it runs
        // once. Layouts with no children leave it registered.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                if (getChildCount() > 0)
                {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ItemState s = CarouselView.this.getItemState(CarouselView.this.getChildAt(0));
                    s.setProgress(0f);
                    s.setOffset(1f);
                }
            }
        });
    }
}
