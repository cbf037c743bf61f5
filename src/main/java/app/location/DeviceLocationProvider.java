/*
 * Supplies device positions and the on/off state of location through RxJava, using the platform
 * LocationManager. A position request first looks for the newest last-known fix across enabled
 * providers. Without a usable fix, it asks for a one-shot update from GPS, or from the network
 * provider when GPS is off. A broadcast receiver for provider changes drives the enabled-state
 * stream. The last-known lookup treats a SecurityException as no known fix.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * LocationProvider on the platform LocationManager (GPS and network providers).
 */
public class DeviceLocationProvider implements LocationProvider {
    /**
     * Two minutes; getLocation returns a last-known fix younger than this without requesting an
     * update.
     */
    private static final long MAX_AGE_MS = 2 * 60 * 1000;

    private final Context context;
    private final LocationManager locationManager;

    public DeviceLocationProvider(Context context) {
        // The receiver in observeLocationEnabled is registered on this application context, not on
        // the context passed in.
        this.context = context.getApplicationContext();
        // getSystemService may return null. Each use is guarded by a null check, either directly
        // or through isLocationEnabled.
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Single<LocationResult> getLocation() {
        // defer reads the last fix at subscribe time, so each subscription sees the current state.
        // For example, a fix 90 s old (90,000 < 120,000 ms) is returned at once, while one 3 min
        // old triggers a fresh update.
        return Single.defer(() -> {
            Location last = lastKnown();
            if (last != null && System.currentTimeMillis() - last.getTime() < MAX_AGE_MS) {
                return Single.just(new LocationResult(last));
            }
            return requestUpdate();
        });
    }

    @Override
    public Single<LocationResult> getLatestLocation() {
        return Single.defer(() -> {
            Location last = lastKnown();
            // A last fix of any age is used, and a fresh update is requested only when no enabled
            // provider has one.
            return last != null ? Single.just(new LocationResult(last)) : requestUpdate();
        });
    }

    @Override
    public boolean isLocationEnabled() {
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    @Override
    public Observable<Boolean> observeLocationEnabled() {
        return Observable.<Boolean>create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // Each change broadcast re-reads both providers. distinctUntilChanged drops
                    // repeats, so GPS turning off while the network provider stays on emits
                    // nothing new.
                    emitter.onNext(isLocationEnabled());
                }
            };
            context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
            // Unregistering on dispose ties the receiver's lifetime to the subscription.
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
            // The current state is emitted at once, so subscribers need not wait for a change.
            emitter.onNext(isLocationEnabled());
        }).distinctUntilChanged();
    }

    @SuppressLint("MissingPermission")
    private Location lastKnown() {
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are listed, and the fix with the latest timestamp wins.
        for (String provider : locationManager.getProviders(true)) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // A missing permission ends the whole lookup with null, which makes callers
                // request an update instead.
                return null;
            }
        }
        return best;
    }

    @SuppressLint("MissingPermission")
    private Single<LocationResult> requestUpdate() {
        if (!isLocationEnabled()) {
            return Single.error(new LocationDisabledError());
        }
        // GPS is preferred. The isLocationEnabled check above guarantees that at least one of the
        // two providers is on.
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        return Single.<LocationResult>create(emitter -> {
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // requestSingleUpdate delivers at most one fix, and it completes the Single.
                    emitter.onSuccess(new LocationResult(location));
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                    // tryOnError does nothing if the Single has already succeeded or been
                    // disposed.
                    emitter.tryOnError(new LocationDisabledError());
                }
            };
            // Registered before the request, so disposing at any point removes the listener.
            emitter.setCancellable(() -> locationManager.removeUpdates(listener));
            // Callbacks arrive on the main looper, and subscribeOn also runs this registration on
            // the main thread.
            locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
