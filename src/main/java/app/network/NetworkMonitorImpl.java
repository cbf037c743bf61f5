/*
 * Tracks connectivity and joins Wi-Fi networks. The constructor captures a first snapshot and
 * registers this object as a system network callback; each onAvailable or onLost rebuilds the
 * snapshot, stores it for getState and pushes it to observeState subscribers. From Q on,
 * connectToWifi issues a NetworkRequest with a Wi-Fi specifier and lets NetworkBindCallback bind
 * the process; below Q it goes through WifiManager.
 */
package app.network;

import logging.Logger;
import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import app.rx.schedulers.SchedulerProvider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import io.reactivex.subjects.PublishSubject;

public class NetworkMonitorImpl extends ConnectivityManager.NetworkCallback implements NetworkMonitor {
    private final ConnectivityManager connectivityManager;

    /**
     * Replaced wholesale on each availability or loss event and never mutated; until the first
     * event it holds the constructor's snapshot.
     */
    private NetworkSnapshot currentState;
    private final SchedulerProvider scheduler;
    /**
     * No replay: subscribers receive only snapshots published after they subscribe, so code
     * needing the present state reads getState as well.
     */
    private final PublishSubject stateSubject = PublishSubject.create();
    private final WifiManager wifiManager;

    /**
     * Static accessor that lets NetworkBindCallback reach this private manager when it binds the
     * process.
     */
    static ConnectivityManager getConnectivityManager(NetworkMonitorImpl monitorImpl) {
        return monitorImpl.connectivityManager;
    }

    NetworkMonitorImpl(Context context, SchedulerProvider schedulerProvider) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.scheduler = schedulerProvider;
        // Set before the callback is registered, so getState has a snapshot even before any event
        // arrives.
        this.currentState = buildState();
        NetworkRequest request = new NetworkRequest.Builder().addTransportType(0).addTransportType(1).build();
        if (this.connectivityManager != null) {
            this.connectivityManager.registerNetworkCallback(request, this);
        }
    }

    private NetworkSnapshot buildState() {
        return new NetworkSnapshot(this.connectivityManager);
    }

    private void requestNetwork(NetworkRequest networkRequest, CompletableEmitter emitter) {
        NetworkBindCallback callback = new NetworkBindCallback(this, emitter);
        this.connectivityManager.requestNetwork(networkRequest, callback);
        // Released when the connect fails or is disposed first; once the process is bound to the
        // network the request stays held, as the system keeps that network only while it is.
        emitter.setCancellable(() -> {
            if (!callback.bound) {
                this.connectivityManager.unregisterNetworkCallback(callback);
            }
        });
    }

    /**
     * Log helper: gives the network with its NetworkInfo, or the text null when the network or its
     * info is missing.
     */
    private String describeNetwork(Network network) {
        if (!(network == null)) {
            NetworkInfo networkInfo = this.connectivityManager.getNetworkInfo(network);
            if (!(networkInfo == null)) {
                return String.format("%s, info: %s", new Object[]{network, networkInfo});
            }
        }
        return "null";
    }

    private void publishState() {
        // The field is replaced before onNext, so getState already returns the snapshot being
        // delivered.
        this.currentState = buildState();
        Logger.debug("Publishing connectivity change: %s", this.currentState);
        this.stateSubject.onNext(this.currentState);
    }

    @Override
    public Completable connectToWifi(String ssid, String passphrase) {
        // This branch completes at once after asking for the connection, without waiting to learn
        // whether it succeeded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Legacy path: configure the network directly through WifiManager.
            if (!this.wifiManager.isWifiEnabled()) {
                this.wifiManager.setWifiEnabled(true);
            }
            WifiConfiguration wifiConfiguration = new WifiConfiguration();
            // Both values are wrapped in double quotes, e.g. SSID Cafe is stored as "Cafe" with
            // the quote characters included.
            wifiConfiguration.SSID = String.format("\"%s\"", new Object[]{ssid});
            wifiConfiguration.preSharedKey = String.format("\"%s\"", new Object[]{passphrase});
            int addNetwork = this.wifiManager.addNetwork(wifiConfiguration);
            // The current link is dropped first, and passing true to enableNetwork asks the system
            // to disable the other configured networks.
            this.wifiManager.disconnect();
            this.wifiManager.enableNetwork(addNetwork, true);
            this.wifiManager.reconnect();
            return Completable.complete();
        } else if (!this.wifiManager.isWifiEnabled()) {
            return Completable.error(new WifiDisabledException());
        } else {
            if (!(this.connectivityManager == null)) {
                final NetworkRequest request = new NetworkRequest.Builder().addTransportType(1).setNetworkSpecifier(WifiSpecifiers.createSpecifierBuilder().setSsid(ssid).setWpa2Passphrase(passphrase).build()).build();
                // Completable.create defers the work, so the request is made once per subscription
                // rather than when connectToWifi returns.
                return Completable.create(emitter -> requestNetwork(request, emitter));
            }
        }
        return Completable.error(new ConnectFailedException());
    }

    @Override
    public NetworkSnapshot getState() {
        return this.currentState;
    }

    @Override
    public Observable observeState() {
        return this.stateSubject.observeOn(this.scheduler.mainThread());
    }

    @Override
    public void onAvailable(Network network) {
        Logger.debug("Network available: %s, active network: %s", describeNetwork(network), describeNetwork(this.connectivityManager.getActiveNetwork()));
        publishState();
    }

    @Override
    public void onBlockedStatusChanged(Network network, boolean blocked) {
        // This and the next two callbacks only log; blocked-status, capability and link changes
        // leave the snapshot as it is.
        Logger.debug("onBlockedStatusChanged: %s", describeNetwork(network));
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Logger.debug("onCapabilitiesChanged: %s", describeNetwork(network));
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        Logger.debug("onLinkPropertiesChanged: %s", describeNetwork(network));
    }

    @Override
    public void onLost(Network network) {
        Logger.debug("Network lost: %s", network);
        publishState();
    }
}
