/*
 * Captures every network the ConnectivityManager reports at construction, with each one's info and
 * capabilities read once. The query methods only scan that array and never call the manager again,
 * so a snapshot keeps describing the moment it was built; NetworkMonitorImpl makes a new one on
 * each change. Construction also logs each network and, where info exists, its type and state.
 */
package app.network;

import logging.Logger;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import java.util.Locale;

public class NetworkSnapshot {
    /**
     * One entry per network in getAllNetworks order; info and capabilities are null wherever the
     * manager returned none.
     */
    private final NetworkEntry[] networks;

    private static class NetworkEntry {
        final NetworkCapabilities capabilities;
        final NetworkInfo info;
        final Network network;

        NetworkEntry(Network network2, NetworkInfo networkInfo, NetworkCapabilities networkCapabilities) {
            this.network = network2;
            this.info = networkInfo;
            this.capabilities = networkCapabilities;
        }
    }

    public NetworkSnapshot(ConnectivityManager connectivityManager) {
        Network[] allNetworks = connectivityManager.getAllNetworks();
        // With no networks the array is empty and every query below returns false.
        this.networks = new NetworkEntry[allNetworks.length];
        for (int i = 0; i < allNetworks.length; i++) {
            Network network = allNetworks[i];
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            this.networks[i] = new NetworkEntry(network, networkInfo, networkCapabilities);
            Logger.debug("network: %s", network);
            if (networkInfo != null) {
                Logger.debug("type: %s, connected: %b, available: %b", networkInfo.getTypeName(), Boolean.valueOf(networkInfo.isConnected()), Boolean.valueOf(networkInfo.isAvailable()));
            }
        }
    }

    /**
     * Stops at the first match; e.g. one connected Wi-Fi entry and one connected cellular entry
     * make this and isWifiConnected both true.
     */
    public boolean isCellularConnected() {
        for (NetworkEntry entry : this.networks) {
            NetworkInfo networkInfo = entry.info;
            if (networkInfo != null && networkInfo.isConnected()) {
                NetworkCapabilities networkCapabilities = entry.capabilities;
                // A network counts only when it is both connected and has this transport.
                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isWifiConnected() {
        for (NetworkEntry entry : this.networks) {
            NetworkInfo networkInfo = entry.info;
            if (networkInfo != null && networkInfo.isConnected()) {
                NetworkCapabilities networkCapabilities = entry.capabilities;
                // The same connected-and-has-transport rule as for cellular.
                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looser than the transport checks: capabilities are ignored, so a connected entry with null
     * capabilities still counts.
     */
    public boolean isAnyConnected() {
        for (NetworkEntry entry : this.networks) {
            NetworkInfo networkInfo = entry.info;
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Locale.ROOT keeps digits the same on any device locale; each flag rescans the array.
        return String.format(Locale.ROOT, "NetworkState: networks: %d, connected: %b, wifi: %b, cellular: %b", new Object[]{Integer.valueOf(this.networks.length), Boolean.valueOf(isAnyConnected()), Boolean.valueOf(isWifiConnected()), Boolean.valueOf(isCellularConnected())});
    }
}
