/*
 * Puts a 4 dp gap, rounded to whole pixels, above each list item after the first.
 */
package app.decorations;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A small gap (4 dp) between consecutive items of a vertical list.
 */
public class MinusculeLineSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public MinusculeLineSpacingItemDecoration(Context context) {
        // At density 2.625, 4 × 2.625 = 10.5, which rounds to 11 px.
        spacing = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 and the unknown position -1 both get no gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spacing;
        }
    }
}
