/*
 * Converts between latitude/longitude and Web Mercator pixel coordinates on a square world that is
 * scale pixels wide, with the origin at the top left.
 */
package app.geo;

import static java.lang.Math.PI;
import static java.lang.Math.atan;
import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.sin;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

import com.google.maps.android.geometry.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * All coordinates assume top-left origin cartesian mercator, in pixel coordinates.
 */
public class WebMercator {

    final double scale;

    public WebMercator(double scale) {
        this.scale = scale;
    }

    /**
     * Example with scale 256: (128,128) gives longitude 0 and atan(exp(0)) = 45°, so latitude 0;
     * (0,0) gives longitude −180 and latitude about 85.05, the projection's top edge.
     */
    public LatLng toLatLng(Point origin) {
        final double longitude = 360 * ((origin.x / scale) - .5);
        final double normalized = (.5 - origin.y / scale);
        final double mercatorRad = 2*PI*normalized;
        final double latitude = 90 - 2 * toDegrees(atan(exp(-mercatorRad)));
        return new LatLng(latitude, longitude);
    }

    public PixelCoord toPoint(LatLng latLng) {
        final double xNormalized = .5 + latLng.longitude / 360;
        final double latitude = latLng.latitude;
        final double s = sin(toRadians(latitude));
        // At latitude ±90, s is ±1 and the log diverges, giving an infinite y.
        final double yNormalized = .5 + .5 * log((1 + s) / (1 - s)) / (-2 * PI);
        return new PixelCoord(xNormalized * scale, yNormalized * scale);
    }
}
