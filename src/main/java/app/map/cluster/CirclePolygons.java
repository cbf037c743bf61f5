/*
 * Builds a polygon that fills the whole globe except a circular hole, so the colour shades
 * everything outside the circle. The globe ring is created on the first createCircle call and
 * reused by every later call. Each call adds a new 256-point hole from circlePoints.
 */
package app.map.cluster;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.maps.model.PolygonOptions;

public abstract class CirclePolygons {
  private static Iterable circlePoints(LatLng center, double radius) {
    final int sides = 256;
    final double lat = center.latitude;
    final double lng = center.longitude;
    // Dividing by the Earth's mean radius in metres turns the radius into an angle, so 1000 m
    // comes to about 0.009 degrees.
    final double latRadius = Math.toDegrees(radius / 6.371E06);
    // Widens the east-west radius by 1/cos(latitude) so the shape stays round; at latitude 60 it
    // doubles.
    final double lngRadius = latRadius / Math.cos(Math.toRadians(lat));

    List<LatLng> circlePoints = new ArrayList<>(sides);

    for (int i = 0; i < sides; i++) {
      double angle = i * (2 * Math.PI / sides);
      double latitude = lat + (latRadius * Math.sin(angle));
      double longitude = lng + (lngRadius * Math.cos(angle));
      circlePoints.add(new LatLng(latitude, longitude));
    }

    return circlePoints;
  }

  @SuppressWarnings("NullableProblems")
  private static Iterable worldRing;

  private static Iterable createWorldRing() {
    return new ArrayList() {
      {
        // The ring stops 0.01 degrees short of the poles and the antimeridian, and repeats its
        // first point to close.
        add(new LatLng(90.0f - 0.01f, -180.0f + 0.01f));
        add(new LatLng(0, -180.0f + 0.01f));
        add(new LatLng(-90.0f + 0.01f, -180.0f + 0.01f));
        add(new LatLng(-90.0f + 0.01f, 0.0f));
        add(new LatLng(-90.0f + 0.01f, 180.0f - 0.01f));
        add(new LatLng(0.0f, 180.0f - 0.01f));
        add(new LatLng(90.0f - 0.01f, 180.0f - 0.01f));
        add(new LatLng(90.0f - 0.01f, 0.0f));
        add(new LatLng(90.0f - 0.01f, -180.0f + 0.01f));
      }
    };
  }

  public static PolygonOptions createCircle(LatLng center, double radius, int color) {
    // Not synchronized; the ring is set on first use and shared by all later circles.
    if (worldRing == null) {
      worldRing = createWorldRing();
    }

    return new PolygonOptions()
        .fillColor(color)
        .addAll(worldRing)
        .addHole(circlePoints(center, radius))
        .strokeWidth(0f);
  }
}
