package dk.zalroza.rema1000.app.fragment.delivery;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import markers.MapMarkerIcon;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import dk.zalroza.rema1000.model.Store;

import cluster.StoreClusterManager;
import cluster.StoreMarkerIconProvider;

import app.bitmaps.MapIcons;

/**
 * Supplies cluster and store icons to StoreClusterManager and turns a store tap into a camera move
 * plus navigation.
 */
class StoreClusterCallbacks extends StoreClusterManager.ClusterIconProvider {

    final DeliverySelectStoreMapFragment fragment;
    final Context context;
    private StoreMarkerIconProvider clusterIcons;
    private MapMarkerIcon storeIcon;

    StoreClusterCallbacks(DeliverySelectStoreMapFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public MapMarkerIcon getClusterIcon(int count) {

        // Built lazily on the first cluster, then reused for every count.
        if (clusterIcons == null) {
            clusterIcons = new StoreMarkerIconProvider(context, fragment.getThemeAttrInt(ColorIds.clusterText));
        }

        return clusterIcons.formatNumber(count);
    }

    @Override
    public MapMarkerIcon getItemIcon(StoreClusterManager.StoreLocation storeLocation) {
        return getStoreMarkerIcon(((Store) storeLocation));
    }

    public MapMarkerIcon getStoreMarkerIcon(Store store) {
        // A single icon instance is shared by every store marker and built once.
        if (storeIcon == null) {
            storeIcon = MapIcons.markerIcon(fragment.requireContext(), ResourceIds.storeMarkerAlt);
        }

        return storeIcon;
    }

    @Override
    public boolean shouldRenderItem(StoreClusterManager.StoreLocation item, LatLng location, float x, float y) {
        return onStoreMarkerClick((Store) item, location, x, y);
    }

    /**
     * Moves the camera to the store, opens its details, and always returns false.
     */
    public boolean onStoreMarkerClick(Store store, LatLng storeLocation, float x, float y) {
        fragment.moveCamera(storeLocation, x, true);
        DeliverySelectStoreMapFragment.selectStore(fragment, store);
        return false;
    }
}
