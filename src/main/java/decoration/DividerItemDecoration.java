/*
 * An item decoration that reserves a strip under a row in getItemOffsets and paints that strip in
 * onDraw; both ask hasDivider, so space is kept only where a line is drawn.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A hairline below each row of a vertical list; below the last row only when {@code showLast}.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final boolean showLast;

    public DividerItemDecoration(Context context, boolean showLast) {
        this.showLast = showLast;
        // One density-independent pixel, rounded and never below 1: density 2.625 gives 3 px, and
        // density 0.4 rounds to 0 and is raised to 1.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(0x1F000000);
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Rows with NO_POSITION, such as views being removed, get no divider; with showLast false
        // and 5 items, positions 0 to 3 get one and position 4 does not.
        return position != RecyclerView.NO_POSITION && adapter != null
                && (showLast || position < adapter.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = hasDivider(view, parent) ? height : 0;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                // Adding translationY keeps the line under a row while it moves in an animation.
                float top = child.getBottom() + child.getTranslationY();
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            }
        }
    }
}
