/*
 * Supplies the job clusterer with icons, scales and item behaviour, delegating back into
 * DeliveryMapFragment. Cluster icons show the cluster size and share the fragment's jobIconCache,
 * item icons come from createJobIcon, and every scale is 1.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import android.content.Context;

import app.map.cluster.MarkerClusterer;
import app.map.cluster.NumberIconGenerator;
import com.google.android.gms.maps.model.BitmapDescriptor;
import app.resources.ColorRes;

import com.google.android.gms.maps.model.LatLng;

import dk.zalroza.rema1000.model.job.Job;

class JobRenderer extends MarkerClusterer.ClusterIconProvider {

    final DeliveryMapFragment fragment;
    final Context context;

    JobRenderer(DeliveryMapFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public float getClusterScale(int clusterSize) {
        return 1f;
    }

    @Override
    public float getItemScale(MarkerClusterer.StoreLocation storeLocation) {
        return getDefaultJobScale((Job) storeLocation);
    }

    @Override
    public BitmapDescriptor getClusterIcon(int clusterSize) {
        // The number icon generator lives on the fragment and is built once, on the first cluster.
        if (fragment.jobIconCache == null) {
            fragment.jobIconCache = new NumberIconGenerator(context, fragment.resolveAttr(ColorRes.clusterColor));
        }

        return fragment.jobIconCache.formatNumber(clusterSize);
    }


    @Override
    public BitmapDescriptor getItemIcon(MarkerClusterer.StoreLocation storeLocation) {
        // May return null when the fragment has no context.
        return getJobMarkerIcon((Job) storeLocation);
    }

    @Override
    public boolean shouldRenderItem(MarkerClusterer.StoreLocation storeLocation, LatLng markerPosition, float zoom, float itemScale) {
        // Delegates to onJobClicked, which moves the camera to the marker at the given zoom, opens
        // the job's details and returns false.
        return onJobClicked((Job) storeLocation, markerPosition, zoom, itemScale);
    }

    public float getDefaultJobScale(Job job) {
        return 1f;
    }

    public BitmapDescriptor getJobMarkerIcon(Job job) {
        return fragment.createJobIcon(job);
    }

    public boolean onJobClicked(Job job, LatLng markerPosition, float zoom, float itemScale) {
        fragment.moveCamera(markerPosition, zoom, true);
        fragment.navigateToJobDetails(job);
        return false;
    }
}
