package app.geo;

import com.google.maps.android.geometry.Point;

/** Pixel coordinate assuming top-left origin.x to the right, y downwards. */
public class PixelCoord extends Point {
    /**
     * Adds nothing to Point2; the type marks values as pixel coordinates from a top-left origin.
     */
    public PixelCoord(double x, double y) {
        super(x, y);
    }
}
