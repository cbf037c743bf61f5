package app.screens;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import app.map.cluster.DelegatingMapListener;
import clicks.ViewClicks;
import io.reactivex.Maybe;

/**
 * Section with a map. The subclass names the MapView of its binding; the map's lifecycle follows
 * the fragment's. Map work queued with withMap runs once the map is ready (without Google Play
 * services on the device it never is, and the MapView shows its own notice instead).
 */
public abstract class LatLngSource<TBinding extends ViewBinding, TListener extends SectionFragment.SectionHost>
        extends SectionFragment<TBinding, TListener> {

    public interface MapAction {
        void run(DelegatingMapListener map);
    }

    protected MapView mapContainer;
    private DelegatingMapListener mapListener;
    private final List<MapAction> pendingMapActions = new ArrayList<>();
    private boolean dataLoaded;

    protected abstract MapView getMapView(TBinding binding);

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapContainer = getMapView(binding);
        mapContainer.onCreate(savedInstanceState != null ? savedInstanceState.getBundle("map_state") : null);
        mapContainer.getMapAsync(googleMap -> {
            mapListener = new DelegatingMapListener(googleMap);
            List<MapAction> actions = new ArrayList<>(pendingMapActions);
            pendingMapActions.clear();
            for (MapAction action : actions) {
                action.run(mapListener);
            }
        });
    }

    /**
     * Runs the action now if the map is ready, otherwise as soon as it is.
     */
    protected void withMap(MapAction action) {
        if (mapListener != null) {
            action.run(mapListener);
        } else {
            pendingMapActions.add(action);
        }
    }

    protected void whenMapReady(MapAction action) {
        withMap(action);
    }

    /**
     * The map base's hook of the first commit, which doesn't hold its caller (DeliveryMapFragment leaves from it
     * when it has no job). Nothing here calls it: run once the view is made, it would close the jobs map, which
     * has no job in list mode.
     */
    protected void onContentReady() {
    }

    /**
     * True when this section had shown its data before (the view is created again, e.g. on return
     * from the back stack).
     */
    protected boolean hasLoadedData() {
        return dataLoaded;
    }

    /**
     * A click on the button moves the camera to the device position, when one is known.
     */
    protected void showLocationButton(View button) {
        disposables.add(ViewClicks.clicks(button)
                .flatMapMaybe(it -> requestLocation())
                .subscribe(location -> showLocationOverlay(location.getLatitude(), location.getLongitude(), 14f, true),
                        this::handleError));
    }

    protected void showLocationOverlay(double latitude, double longitude, float zoom, boolean animate) {
        withMap(map -> {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
            if (animate) {
                map.getClusterManager().animateCamera(update);
            } else {
                map.getClusterManager().moveCamera(update);
            }
        });
    }

    /**
     * The last known device position; completes empty without the location permission or a fix.
     */
    protected Maybe<Location> requestLocation() {
        return Maybe.defer(() -> {
            Context context = getContext();
            if (context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return Maybe.empty();
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best != null ? Maybe.just(best) : Maybe.<Location>empty();
        });
    }

    /**
     * Moves the camera so that the first count points are all in view.
     */
    protected void fitCameraToPoints(int count, MapBounds.LatLngSource points) {
        if (count <= 0) {
            return;
        }
        withMap(map -> {
            int padding = Math.round(Math.min(mapContainer.getWidth(), mapContainer.getHeight()) * 0.15f);
            map.getClusterManager().animateCamera(CameraUpdateFactory.newLatLngBounds(MapBounds.of(count, points), padding));
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapContainer != null) mapContainer.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapContainer != null) mapContainer.onResume();
    }

    @Override
    public void onPause() {
        if (mapContainer != null) mapContainer.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mapContainer != null) mapContainer.onStop();
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapContainer != null) mapContainer.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapContainer != null) {
            Bundle mapState = new Bundle();
            mapContainer.onSaveInstanceState(mapState);
            outState.putBundle("map_state", mapState);
        }
    }

    @Override
    public void onDestroyView() {
        if (mapContainer != null) mapContainer.onDestroy();
        mapContainer = null;
        mapListener = null;
        pendingMapActions.clear();
        dataLoaded = true;
        super.onDestroyView();
    }
}
