package scanner;

import android.graphics.RectF;

/**
 * The layout of a scanner screen's frame, as the frame box views read it.
 */
public interface ScanLayout {

    /** The frame region for the given layout values, as fractions of the parent's size. */
    RectF getFrameBounds(int[] layoutParams);
}
