/*
 * Supplies the store clusterer with icons and item behaviour. Cluster icons show the cluster size
 * using the fragment's storeIconCache, every single store shares one vector marker icon cached in
 * this renderer, and shouldRenderItem answers false through onStoreClicked.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import android.content.Context;

import app.bitmaps.VectorBitmapsKt;
import app.map.cluster.MarkerClusterer;
import app.map.cluster.NumberIconGenerator;
import com.google.android.gms.maps.model.BitmapDescriptor;
import app.resources.AppResources;
import app.resources.ColorRes;

import com.google.android.gms.maps.model.LatLng;

import dk.zalroza.rema1000.model.Store;

class StoreRenderer extends MarkerClusterer.ClusterIconProvider {

    final DeliveryMapFragment fragment;
    /**
     * Built once from the vector resource and reused for every store marker.
     */
    private BitmapDescriptor storeIcon;

    final Context context;

    StoreRenderer(DeliveryMapFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public BitmapDescriptor getClusterIcon(int clusterSize) {
        // The generator is kept on the fragment rather than here, and built on the first cluster.
        if (fragment.storeIconCache == null) {
            fragment.storeIconCache = new NumberIconGenerator(context, fragment.resolveAttr(ColorRes.clusterColor));
        }

        return fragment.storeIconCache.formatNumber(clusterSize);
    }

    @Override
    public BitmapDescriptor getItemIcon(MarkerClusterer.StoreLocation storeLocation) {
        return getDefaultStoreIcon((Store) storeLocation);
    }

    @Override
    public boolean shouldRenderItem(MarkerClusterer.StoreLocation storeLocation, LatLng markerPosition, float zoom, float itemScale) {
        return onStoreClicked((Store) storeLocation, markerPosition, zoom, itemScale);
    }

    public BitmapDescriptor getDefaultStoreIcon(Store store) {
        if (storeIcon == null) {
            // requireContext throws if the fragment is no longer attached.
            storeIcon = VectorBitmapsKt.fromVector(fragment.requireContext(), AppResources.markerStore);
        }
        return storeIcon;
    }

    public boolean onStoreClicked(Store store, LatLng markerPosition, float zoom, float itemScale) {
        return false;
    }
}
