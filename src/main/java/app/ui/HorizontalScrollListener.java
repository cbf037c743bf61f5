/*
 * Keeps a running sum of the horizontal deltas this listener receives, never reset, and passes
 * subclasses both that sum and each step's delta.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HorizontalScrollListener extends RecyclerView.OnScrollListener
{
    private int totalDx = 0;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        totalDx += dx;
        onHorizontalScroll(totalDx, dx);
    }

    public abstract void onHorizontalScroll(int totalDx, int dx);
}
