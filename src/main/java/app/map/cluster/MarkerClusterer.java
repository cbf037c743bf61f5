/*
 * Clusters StoreLocation objects on a Google map using the maps-utils ClusterManager. The
 * constructor wires a ClusterManager subclass, a renderer and a zoom-scaled grid algorithm
 * together. It registers the manager with the DelegatingMapListener so camera-idle and
 * marker-click events reach it. itemToCluster links each location to its wrapper so it can be
 * replaced or removed later, and every add, remove or clear reclusters at once. A
 * ClusterIconProvider supplies icons and z-index values and may veto the camera moves made on
 * cluster and item clicks.
 */
package app.map.cluster;

import android.content.Context;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.ui.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import timber.log.Timber;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.GridBasedAlgorithm;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;

public class MarkerClusterer {
  private final DelegatingMapListener broadcaster;
  private final LoggingAlgorithm clusterManager;
  private final ClusterRendererImpl clusterRenderer;
  private final ScaledGridAlgorithm gridAlgorithm;
  /**
   * Maps each StoreLocation to the StoreClusterItem that is currently in the manager.
   */
  private final Map itemToCluster;
  /**
   * Padding in pixels for the camera move on a cluster click; it is set after layout.
   */
  private int clusterRadius;
  @SuppressWarnings("NullAway")
  private ClusterIconProvider iconProvider;
  private float maxClusterZoom;

  public MarkerClusterer(
      Context context,
      DelegatingMapListener mapListener,
      MapView mapView,
      ClusterIconProvider iconProvider) {
    itemToCluster = new HashMap();
    maxClusterZoom = 18.0F;
    broadcaster = mapListener;
    setIconProvider(iconProvider);
    // Despite its name, LoggingAlgorithm is the ClusterManager, bound to the map held by the
    // listener.
    clusterManager = new LoggingAlgorithm(context, mapListener.getClusterManager());
    clusterRenderer =
        new ClusterRendererImpl(context, mapListener.getClusterManager(), clusterManager);
    clusterManager.setRenderer(clusterRenderer);
    gridAlgorithm = new ScaledGridAlgorithm();
    clusterManager.setAlgorithm(gridAlgorithm);
    // ClusterManager implements both map listener interfaces; registering it here lets it react to
    // camera idle and receive marker clicks for the click listeners set below.
    mapListener.addItemListener(clusterManager);
    mapListener.addCameraListener(clusterManager);
    clusterManager.setOnClusterClickListener(cluster -> onClusterClick(cluster));
    clusterManager.setOnClusterItemClickListener(cluster -> onClusterItemClick((StoreClusterItem) cluster));
    // The view size is only known after layout. Until then clusterRadius is 0, and a cluster click
    // passes 0 to CameraUpdateFactory.newLatLngBounds.
    ViewUtils.runWhenSized(mapView, () -> { updateClusterRadius(mapView); });
  }

  @SuppressWarnings({"NullAway", "unchecked"})
  private boolean onClusterClick(Cluster cluster) {
    // Starts from inverted infinities so the first item sets all four extremes.
    double latMin = Double.POSITIVE_INFINITY;
    double latMax = Double.NEGATIVE_INFINITY;
    double lngMin = Double.POSITIVE_INFINITY;
    double lngMax = Double.NEGATIVE_INFINITY;

    List itemList = new ArrayList(cluster.getSize());
    for (StoreClusterItem item : (Collection<StoreClusterItem>) cluster.getItems()) {
      LatLng itemPosition = item.getPosition();

      double lat = itemPosition.latitude;
      double lng = itemPosition.longitude;

      if (lat < latMin) {
        latMin = lat;
      }
      if (lat > latMax) {
        latMax = lat;
      }
      if (lng < lngMin) {
        lngMin = lng;
      }
      if (lng > lngMax) {
        lngMax = lng;
      }

      itemList.add(item.getStoreItem());
    }

    // Bounding box of the items: items at (10, 20) and (12, 18) give south-west (10, 18) and
    // north-east (12, 20).
    LatLngBounds llb = new LatLngBounds(new LatLng(latMin, lngMin), new LatLng(latMax, lngMax));

    if (iconProvider == null || iconProvider.shouldRenderCluster(itemList, cluster.getPosition(), llb)) {
      // clusterRadius pads the bounds on screen; the 500 ms animation has no completion callback.
      CameraUpdate camUpdate = CameraUpdateFactory.newLatLngBounds(llb, clusterRadius);
      broadcaster.getClusterManager().animateCamera(camUpdate, 500, null);
    }

    // Returning true consumes the click, whether or not the camera moved.
    return true;
  }

  @SuppressWarnings("NullAway")
  private boolean onClusterItemClick(StoreClusterItem item) {
    float zoom = broadcaster.getClusterManager().getCameraPosition().zoom;
    // Zooms to at least 14 and never zooms out: from 10 it goes to 14, and from 16 it stays at 16.
    float targetZoom = Math.max(zoom, 14.0F);

    if (iconProvider == null || iconProvider.shouldRenderItem(item.getStoreItem(), item.getPosition(), zoom, targetZoom)) {
      CameraUpdate camUpdate = CameraUpdateFactory.newLatLngZoom(item.getPosition(), targetZoom);
      broadcaster.getClusterManager().animateCamera(camUpdate, 500, null);
    }

    return true;
  }

  private void updateClusterRadius(MapView mapView) {
    // Uses the shorter side, so a 1080 by 1920 view gives round(1080 * 0.15) = 162 pixels.
    int size = Math.min(mapView.getWidth(), mapView.getHeight());
    clusterRadius = Math.round(size * 0.15F);
  }

  public void addItem(StoreLocation item) {
    StoreClusterItem clusterItem = new StoreClusterItem(item);
    // The location is the map key, so its equals and hashCode decide duplicates. Re-adding an
    // equal location replaces the entry and the earlier cluster item.
    StoreClusterItem previous = (StoreClusterItem) itemToCluster.put(item, clusterItem);
    if (previous != null) {
      clusterManager.removeItem(previous);
    }
    clusterManager.addItem(clusterItem);
    // Reclusters after every single add; addItems puts a whole collection through one pass.
    clusterManager.cluster();
  }

  @SuppressWarnings("unchecked")
  public void addItems(Collection items) {
    List clusterItemList = new ArrayList(items.size());
    // A location repeated within the batch keeps only its last wrapper: earlier ones are dropped
    // from the pending list as well as from the manager.
    for (StoreLocation item : (Collection<StoreLocation>) items) {
      StoreClusterItem clusterItem = new StoreClusterItem(item);
      StoreClusterItem previous = (StoreClusterItem) itemToCluster.put(item, clusterItem);
      if (previous != null) {
        clusterManager.removeItem(previous);
        clusterItemList.remove(previous);
      }
      clusterItemList.add(clusterItem);
    }

    Timber.d("Added %d store cluster items", items.size());
    clusterManager.addItems(clusterItemList);
    clusterManager.cluster();
  }

  public void clearItems() {
    // Like add and remove, this reclusters afterwards.
    clusterManager.clearItems();
    itemToCluster.clear();
    clusterManager.cluster();
  }

  public boolean removeItem(StoreLocation item) {
    // Only locations present in itemToCluster are removed; unknown ones leave the clusters
    // untouched and return false.
    StoreClusterItem clusterItem = (StoreClusterItem) itemToCluster.remove(item);
    if (clusterItem != null) {
      clusterManager.removeItem(clusterItem);
      clusterManager.cluster();
      return true;
    } else {
      return false;
    }
  }

  /**
   * The click handlers allow camera moves when the provider is null, but the renderer calls it
   * without a check, so one must be set before markers render.
   */
  public void setIconProvider(ClusterIconProvider iconProvider) {
    this.iconProvider = iconProvider;
  }

  public void setMinClusterSize(int minClusterSize) {
    // shouldRenderAsCluster reads this value on each check, so later renders use it.
    clusterRenderer.setMinimumSize(minClusterSize);
  }

  public void setScaleFactor(float factor) {
    // Multiplier applied to the zoom before grid clustering; see ScaledGridAlgorithm.
    gridAlgorithm.setScaleFactor(factor);
  }

  /**
   * Wraps a StoreLocation for the manager. The position is built from the coordinates at
   * construction, so later coordinate changes do not move the marker.
   */
  private class StoreClusterItem
      implements ClusterItem {
    private final StoreLocation item;
    private final LatLng position;

    StoreClusterItem(StoreLocation item) {
      this.item = item;
      this.position = new LatLng(item.getLatitude(), item.getLongitude());
    }

    @Override
    public LatLng getPosition() {
      return position;
    }

    /**
     * Title, snippet and z-index are all null; the renderer sets the icon and z-index on the
     * marker options from the provider.
     */
    @Override
    public String getTitle() {
      return null;
    }

    @Override
    public String getSnippet() {
      return null;
    }

    @Override
    public Float getZIndex() {
      return null;
    }

    public StoreLocation getStoreItem() {
      return item;
    }
  }

  /**
   * Keeps the given item collection without copying it. onClustersChanged builds new instances on
   * each pass, so a cached position never outlives one clustering.
   */
  private class StoreCluster
      implements Cluster {
    private final Collection items;
    private LatLng cachedPosition;

    StoreCluster(Collection items) {
      this.items = items;
    }

    // Average of the item positions, computed once
    @Override
    public LatLng getPosition() {
      if (cachedPosition != null) {
        return cachedPosition;
      }

      // For example, items at (10, 20), (12, 22) and (14, 24) sum to (36, 66) and average to (12,
      // 22).
      double lat = 0.0D;
      double lng = 0.0D;
      StoreClusterItem item;
      LatLng pos;

      for (Object clusterItem : items) {
        item = (StoreClusterItem) clusterItem;
        pos = item.getPosition();
        lat += pos.latitude;
        lng += pos.longitude;
      }

      int size = getSize();
      cachedPosition = new LatLng(lat / size, lng / size);
      return cachedPosition;
    }

    @Override
    public Collection getItems() {
      return items;
    }

    @Override
    public int getSize() {
      return items.size();
    }
  }

  /**
   * ClusterManager subclass that logs before each clustering pass and then hands over to the
   * library.
   */
  private class LoggingAlgorithm extends ClusterManager {
    LoggingAlgorithm(Context context, GoogleMap clusterManager) {
      super(context, clusterManager);
    }

    public void cluster() {
      Timber.d("Clustering...");
      super.cluster();
    }
  }

  private class ScaledGridAlgorithm extends GridBasedAlgorithm {
    private float scaleFactor;

    ScaledGridAlgorithm() {
      scaleFactor = 1.15F;
    }

    /**
     * Clusters as if the map were zoomed in further: with the default 1.15, zoom 10 is treated as
     * 11.5, which gives a finer grid than the real zoom would.
     */
    public Set getClusters(float zoom) {
      return super.getClusters(zoom * scaleFactor);
    }

    public void setScaleFactor(float scaleFactor) {
      this.scaleFactor = scaleFactor;
    }
  }

  private class ClusterRendererImpl extends DefaultClusterRenderer {
    private int minClusterSize = 3;

    ClusterRendererImpl(
        Context context, GoogleMap clusterManager, LoggingAlgorithm algorithm) {
      super(context, clusterManager, algorithm);
    }

    /**
     * Each single store marker takes its icon and z-index from the provider for its StoreLocation.
     */
    protected void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions options) {
      StoreClusterItem clusterItem = (StoreClusterItem) item;
      renderClusterItem(clusterItem, options);
    }

    /**
     * Cluster markers get their icon and z-index from the provider by item count alone.
     */
    protected void onBeforeClusterRendered(Cluster cluster, MarkerOptions options) {
      int clusterSize = cluster.getSize();
      options.icon(
          iconProvider.getClusterIcon(clusterSize));
      options.zIndex(iconProvider.getClusterScale(clusterSize));
    }

    protected boolean shouldRenderAsCluster(Cluster cluster) {
      // With the default of 3, groups of one or two items are drawn as separate store markers.
      return cluster.getSize() >= minClusterSize;
    }

    protected void renderClusterItem(StoreClusterItem item, MarkerOptions options) {
      StoreLocation storeItem = item.getStoreItem();
      options.icon(
          iconProvider.getItemIcon(storeItem));
      options.zIndex(iconProvider.getItemScale(storeItem));
    }

    void setMinimumSize(int minimumSize) {
      minClusterSize = minimumSize;
    }

    @SuppressWarnings("unchecked")
    public void onClustersChanged(Set clusters) {
      Set cachedClusters = new HashSet();
      for (Object cluster : clusters) {
        Cluster originalCluster = (Cluster) cluster;
        cachedClusters.add(new StoreCluster(originalCluster.getItems()));
      }
      super.onClustersChanged(cachedClusters);
    }
  }

  /**
   * The coordinates are read once, when a StoreClusterItem is built.
   */
  public interface StoreLocation {
    double getLatitude();

    double getLongitude();
  }

  /**
   * The scale methods return 0 unless overridden, and that value is passed to options.zIndex unchanged.
   */
  public abstract static class ClusterIconProvider {
    /**
     * Called for every cluster marker rendered, with its item count; nothing here caches the
     * result.
     */
    public abstract BitmapDescriptor getClusterIcon(int clusterSize);

    /**
     * Called for every single store marker rendered.
     */
    public abstract BitmapDescriptor getItemIcon(StoreLocation clusterItem);

    public float getItemScale(StoreLocation clusterItem) {
      return 0.0F;
    }

    public float getClusterScale(int clusterSize) {
      return 0.0F;
    }

    // Returning true lets the camera zoom in on the clicked item
    public abstract boolean shouldRenderItem(StoreLocation clusterItem, LatLng position, float currentZoom, float targetZoom);

    // Returning true lets the camera move to the bounds of the clicked cluster
    public boolean shouldRenderCluster(List items, LatLng position, LatLngBounds bounds) {
      return true;
    }
  }
}
