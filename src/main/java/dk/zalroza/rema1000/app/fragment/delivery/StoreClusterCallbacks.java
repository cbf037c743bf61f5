package dk.zalroza.rema1000.app.fragment.delivery;

import app.map.cluster.MarkerClusterer;
import app.map.cluster.NumberIconGenerator;
import app.resources.AppResources;
import app.resources.ColorIds;

import app.bitmaps.VectorBitmapsKt;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

import dk.zalroza.rema1000.model.Store;

/**
 * Supplies cluster and store icons to the store MarkerClusterer and turns a store tap into a
 * camera move plus navigation.
 */
class StoreClusterCallbacks extends MarkerClusterer.ClusterIconProvider {

    final DeliverySelectStoreMapFragment fragment;
    final Context context;
    private NumberIconGenerator clusterIcons;
    private BitmapDescriptor storeIcon;

    StoreClusterCallbacks(DeliverySelectStoreMapFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public BitmapDescriptor getClusterIcon(int count) {

        // Built lazily on the first cluster, then reused for every count.
        if (clusterIcons == null) {
            clusterIcons = new NumberIconGenerator(context, fragment.getThemeAttrInt(ColorIds.clusterText));
        }

        return clusterIcons.formatNumber(count);
    }

    @Override
    public BitmapDescriptor getItemIcon(MarkerClusterer.StoreLocation storeLocation) {
        return getStoreMarkerIcon(((Store) storeLocation));
    }

    public BitmapDescriptor getStoreMarkerIcon(Store store) {
        // A single icon instance is shared by every store marker and built once.
        if (storeIcon == null) {
            storeIcon = VectorBitmapsKt.fromVector(fragment.requireContext(), AppResources.markerStore);
        }

        return storeIcon;
    }

    @Override
    public boolean shouldRenderItem(MarkerClusterer.StoreLocation item, LatLng location, float x, float y) {
        return onStoreMarkerClick((Store) item, location, x, y);
    }

    /**
     * Moves the camera to the store, opens its details, and always returns false (the clusterer
     * then does not animate on its own).
     */
    public boolean onStoreMarkerClick(Store store, LatLng storeLocation, float x, float y) {
        fragment.moveCamera(storeLocation, x, true);
        DeliverySelectStoreMapFragment.selectStore(fragment, store);
        return false;
    }
}
