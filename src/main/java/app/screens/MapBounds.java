package app.screens;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Bounds around a set of map points, e.g. the user's position and the nearest store.
 */
public final class MapBounds {

    private MapBounds() {
    }

    /**
     * Points read by index, 0 to count - 1.
     */
    public interface LatLngSource {
        double latitudeAt(int index);

        double longitudeAt(int index);
    }

    /**
     * The smallest bounds holding the first count points; count must be at least 1.
     */
    public static LatLngBounds of(int count, LatLngSource points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < count; i++) {
            builder.include(new LatLng(points.latitudeAt(i), points.longitudeAt(i)));
        }
        return builder.build();
    }
}
