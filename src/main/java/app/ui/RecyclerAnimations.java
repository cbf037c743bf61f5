/*
 * Staggers entrance and exit animations across the children a RecyclerView currently has attached.
 * Each child slides by twice its own height and fades, delayed 100 ms per column and 40 ms per
 * row. The completion callback goes on the child whose animation ends last. With no attached
 * children, the callback runs at once.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.AnimatorHelper;
import app.util2.Task;

public abstract class RecyclerAnimations
{
    /**
     * A non-grid layout manager counts as one column, so delays then grow by 40 ms per item.
     */
    private static int getSpanCount2(@NonNull RecyclerView.LayoutManager layoutManager)
    {
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private static final Interpolator accelerateInterpolator = new AccelerateInterpolator();

    public static void animateItemsIn(RecyclerView recyclerView, final Task onAnimatedIn)
    {
        final int count = recyclerView.getChildCount();
        if (count == 0)
        {
            if (onAnimatedIn != null)
                onAnimatedIn.execute();
            return;
        }

        int spanCount = getSpanCount2(recyclerView.getLayoutManager());

        // The callback goes on the child with the longest delay, whose animation ends last.
        int lastIndex = 0;
        // Ties go to the higher index. With 3 columns and 4 children, the delays are 0, 100, 200
        // and 40, so index 2 carries the callback.
        for (int i = 1; i < count; ++i)
            if (i % spanCount * 100 + i / spanCount * 40 >= lastIndex % spanCount * 100 + lastIndex / spanCount * 40)
                lastIndex = i;

        for (int i = 0; i < count; ++i)
        {
            final View child = recyclerView.getChildAt(i);
            // The resting position is read before the child is moved; the child then starts twice
            // its height lower and fully transparent.
            final float targetY = child.getY();
            child.setY(targetY + child.getHeight() * 2);
            child.setAlpha(0);

            // stagger by column first, then by row
            int delay = i % spanCount * 100 + i / spanCount * 40;

            child.animate()
                    .y(targetY)
                    .alpha(1)
                    .setDuration(200)
                    .setStartDelay(delay)
                    .setInterpolator(decelerateInterpolator)
                    .setListener(i != lastIndex ? null : new AnimatorHelper.StartAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            // ViewPropertyAnimator keeps its listener for later animations of the
                            // same view, so it is cleared here. The other children are given null
                            // for the same reason.
                            child.animate().setListener(null);
                            if (onAnimatedIn != null)
                                onAnimatedIn.execute();
                        }
                    });
        }
    }

    public static void animateItemsOut(RecyclerView recyclerView, final Task onAnimatedOut)
    {
        final int count = recyclerView.getChildCount();
        if (count == 0)
        {
            if (onAnimatedOut != null)
                onAnimatedOut.execute();
            return;
        }

        int spanCount = getSpanCount2(recyclerView.getLayoutManager());

        // Rounds up: 4 children in 3 columns give 2 rows.
        final int rowCount = (count - 1) / spanCount + 1;

        for (int i = count - 1; i >= 0; --i)
        {
            final View child = recyclerView.getChildAt(i);

            final float targetY = child.getY();

            // Mirrors the entrance order, so the last column and row leave first. Child 0 always
            // gets the largest delay because both terms are at their maximum, which is why it
            // carries the callback. With 3 columns and 4 children, it waits 200 + 40 = 240 ms.
            int delay = (spanCount - i % spanCount - 1) * 100 + (rowCount - (i / spanCount) - 1) * 40;

            child.animate()
                    .y(targetY + child.getHeight() * 2)
                    .alpha(0)
                    .setDuration(200)
                    .setStartDelay(delay)
                    .setInterpolator(accelerateInterpolator)
                    .setListener(i != 0 ? null : new AnimatorHelper.StartAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            child.animate().setListener(null);
                            if (onAnimatedOut != null)
                                onAnimatedOut.execute();
                        }
                    });
        }
    }
}
