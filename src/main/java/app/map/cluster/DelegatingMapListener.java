/*
 * Takes over the map's camera-idle and marker-click callbacks in its constructor, replacing
 * whatever listeners the map had, and fans each event out to the listeners registered here.
 * Despite the field names, addItemListener collects camera-idle listeners and addCameraListener
 * collects marker-click listeners.
 */
package app.map.cluster;

import java.util.HashSet;
import java.util.Set;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class DelegatingMapListener
    implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
  /**
   * The sets drop duplicate registrations and give no call order.
   */
  private final Set itemListeners = new HashSet();
  private final Set cameraListeners = new HashSet();
  private final GoogleMap clusterManager;

  public DelegatingMapListener(GoogleMap clusterManager) {
    this.clusterManager = clusterManager;
    clusterManager.setOnCameraIdleListener(this);
    clusterManager.setOnMarkerClickListener(this);
  }

  @Override
  public boolean onMarkerClick(Marker marker) {
    boolean handled = false;
    // Every listener is called, since |= does not short-circuit; the click counts as handled if
    // any listener returns true.
    for (Object obj : cameraListeners) {
      GoogleMap.OnMarkerClickListener l = (GoogleMap.OnMarkerClickListener) obj;
      handled |= l.onMarkerClick(marker);
    }

    return handled;
  }

  @Override
  public void onCameraIdle() {
    for (Object obj : itemListeners) {
      GoogleMap.OnCameraIdleListener l = (GoogleMap.OnCameraIdleListener) obj;
      l.onCameraIdle();
    }
  }

  public void addItemListener(GoogleMap.OnCameraIdleListener listener) {
    itemListeners.add(listener);
  }

  public void addCameraListener(GoogleMap.OnMarkerClickListener listener) {
    cameraListeners.add(listener);
  }

  public GoogleMap getClusterManager() {
    return clusterManager;
  }
}
