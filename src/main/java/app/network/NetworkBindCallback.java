package app.network;

import app.rx.Emitter;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Callback used for one connectToWifi request. It reports to the emitter only while that emitter
 * is not disposed.
 */
class NetworkBindCallback extends ConnectivityManager.NetworkCallback {
    final Emitter emitter;
    final NetworkMonitorImpl monitor;

    NetworkBindCallback(NetworkMonitorImpl networkMonitor, Emitter emitter) {
        this.monitor = networkMonitor;
        this.emitter = emitter;
    }

    @Override
    public void onAvailable(Network network) {
        if (!emitter.isDisposed()) {
            // Binds the whole process to the new network before completing, so later connections
            // made by the process use it.
            NetworkMonitorImpl.getConnectivityManager(this.monitor).bindProcessToNetwork(network);
            emitter.onComplete();
        }
    }

    @Override
    public void onUnavailable() {
        if (!emitter.isDisposed()) {
            emitter.onError(new NetworkMonitor.ConnectFailedException());
        }
    }
}
