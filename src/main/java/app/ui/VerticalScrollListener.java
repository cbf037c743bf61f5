/*
 * Keeps a running sum of the vertical deltas this listener receives, never reset, and passes
 * subclasses both that sum and each step's delta.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class VerticalScrollListener extends RecyclerView.OnScrollListener
{
    private int totalDy = 0;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        totalDy += dy;
        onVerticalScroll(totalDy, dy);
    }

    public abstract void onVerticalScroll(int totalDy, int dy);
}
