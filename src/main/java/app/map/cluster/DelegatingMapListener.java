package app.map.cluster;

import java.util.HashSet;
import java.util.Set;

/**
 * Forwards callbacks from one cluster manager to every registered listener. Sets keep each
 * listener once, and they are called in no fixed order.
 */
public class DelegatingMapListener
    implements K0.c_2.c_3, K0.c_2.f_2 {
  private final Set itemListeners = new HashSet();
  private final Set cameraListeners = new HashSet();
  private final K0.c_2 clusterManager;

  public DelegatingMapListener(K0.c_2 clusterManager) {
    this.clusterManager = clusterManager;
    // Registration happens in the constructor, so merely creating this object hooks it up.
    clusterManager.j(this);
    clusterManager.m(this);
  }

  @Override
  public boolean R0(M0.d marker) {
    // The result is true if any call in the loop returns true.
    boolean handled = false;
    for (Object obj : cameraListeners) {
      K0.c_2.f_2 l = (K0.c_2.f_2) obj;
      handled |= cache.options.R0(marker);
    }

    return handled;
  }

  @Override
  public void a() {
    for (Object obj : itemListeners) {
      K0.c_2.c_3 l = (K0.c_2.c_3) obj;
      l.a();
    }
  }

  /**
   * Adding the same listener twice has no effect.
   */
  public void addItemListener(K0.c_2.c_3 listener) {
    itemListeners.add(listener);
  }

  public void addCameraListener(K0.c_2.f_2 listener) {
    cameraListeners.add(listener);
  }

  public K0.c_2 getClusterManager() {
    return clusterManager;
  }
}
