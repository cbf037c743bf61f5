/*
 * Shows a map of stores around a given address so the user can pick a delivery store. The address
 * comes from the serializable "address" argument, and without it the screen logs an error and pops
 * back. Store loading and map readiness can finish in either order. Each callback saves its own
 * piece and then calls moveCameraToAddress and updateClusterMarkers, which act only once both
 * pieces exist. Tapping a store marker moves the camera and opens DeliverySelectStoreFragment with
 * that store's remote id.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.resources.AppResources;

import com.google.android.gms.maps.model.MarkerOptions;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.data.control.StoreControl;
import dk.zalroza.rema1000.databinding.FragmentDeliverySelectStoreBinding;
import dk.zalroza.rema1000.model.Store;
import dk.zalroza.rema1000.model.user.UserAddress;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import java.util.List;

import app.map.cluster.DelegatingMapListener;
import app.map.cluster.MarkerClusterer;

import app.bitmaps.VectorBitmapsKt;

import logging.Logger;

public class DeliverySelectStoreMapFragment  extends HiltDeliveryScreenBase<FragmentDeliverySelectStoreBinding>  {

    /**
     * Set only from the address argument. While it is null, moveCameraToAddress does nothing.
     */
    private LatLng location;
    private String addressText;
    private MarkerClusterer clusterManager;
    private DelegatingMapListener mapListener;
    /**
     * Holds the Store objects from storeControl.loadStores(), and stays null until they arrive.
     * Both the cluster update and the camera move wait on it.
     */
    private List stores;

    StoreControl storeControl;

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SIGNUP_DELIVERY_SELECT_STORE;
    }

    @Override
    protected Class getBindingClass() {
        return FragmentDeliverySelectStoreBinding.class;
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

    @Override
    protected MapView getMapView(FragmentDeliverySelectStoreBinding binding) {
        return binding.selectStoreMap;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.selectStoreProgressView.bindLifecycle(getViewLifecycleOwner());

        showLocationButton(binding.toolbarLocation);

        final UserAddress address = (UserAddress) getSafeArguments().getSerializable("address");

        if (address != null) {
            location = new LatLng(address.getLatitude(), address.getLongitude());
            addressText = address.getProfileAddressString();
        }

        // Checked before any store load or map request, so a missing address ends setup without
        // starting either.
        if (location == null) {
            Logger.e("Address not found");
            popToSection();
            return;
        }

        disposables.add(storeControl.loadStores()
            .subscribe(this::onStoresLoaded, this::reportError)
        );

        // This map callback may arrive before or after the stores are loaded.
        withMap(map -> onMapReady(view, map));
    }

    private void onStoresLoaded(List<Store> stores) {
        this.stores = stores;

        moveCameraToAddress();
        updateClusterMarkers();
    }

    private void onMapReady(View view, DelegatingMapListener map) {
        final Context context = view.getContext();
        mapListener = map;
        clusterManager = new MarkerClusterer(context, map, mapContainer, new StoreClusterCallbacks(this, context));

        moveCameraToAddress();
        updateClusterMarkers();
    }

    private void updateClusterMarkers() {

        // Both values are needed. Whichever of onStoresLoaded and onMapReady runs second hides the
        // progress view and adds the store items.
        if (clusterManager != null && stores != null) {
            binding.selectStoreProgressView.setProgressVisible(false);
            clusterManager.addItems(stores);
        }
    }

    // Marks the user's address on the map and centers the camera on it
    private void moveCameraToAddress() {
        // Needs the address location, the map and the stores, so like updateClusterMarkers it acts
        // in the second of the two callbacks.
        if (location != null  && mapListener != null && stores != null) {
            final MarkerOptions marker = new MarkerOptions()
                .position(location)
                .icon(VectorBitmapsKt.fromVector(requireContext(), AppResources.markerSelectedJob))
                .title(addressText);

            mapListener.getClusterManager().addMarker(marker);
            moveCamera(location, 13, true);
        }
    }

    private void onStoreMarkerSelected(Store store) {
        // No navigation happens when getResult() returns null.
        final NavigationController navigator = getResult();
        if (navigator != null) {
            openStoreDetails(store, navigator);
        }
    }

    private static void openStoreDetails(Store store, NavigationController navigator) {
        // Passes the id as "store_id", which DeliverySelectStoreFragment reads in loadStoreId with
        // -1 as its default.
        navigator.navigateTo(DeliverySelectStoreFragment.class)
            .withInt("store_id", store.getRemoteId());
    }

    /**
     * Package-private so StoreClusterCallbacks can move the camera. It forwards the coordinates,
     * zoom and animate flag to showLocationOverlay.
     */
    void moveCamera(LatLng position, float zoom, boolean animate) {
        showLocationOverlay(position.latitude, position.longitude, zoom, animate);
    }

    /**
     * Static and package-private so StoreClusterCallbacks can reach the private
     * onStoreMarkerSelected.
     */
    static void selectStore(DeliverySelectStoreMapFragment fragment, Store store) {
        fragment.onStoreMarkerSelected(store);
    }
}
