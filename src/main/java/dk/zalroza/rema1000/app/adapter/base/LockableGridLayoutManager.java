/*
 * A plain GridLayoutManager plus one switch, which is checked whenever RecyclerView asks whether
 * vertical scrolling is allowed.
 */
package dk.zalroza.rema1000.app.adapter.base;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

// Grid layout manager whose vertical scrolling can be switched off.
public class LockableGridLayoutManager extends GridLayoutManager {

    private boolean scrollingEnabled = true;

    public LockableGridLayoutManager(Context context, int columns) {
        super(context, columns);
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so turning the flag on cannot make a grid that does not
        // scroll vertically start doing so.
        return scrollingEnabled && super.canScrollVertically();
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

}
