package scan.result;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Read-only view of one scan result: text, bounds, points, type and format.
 */
public interface ScanResult {
    String getText();

    Rect getBounds();

    Point[] getPoints();

    int getType();

    int getFormat();
}
