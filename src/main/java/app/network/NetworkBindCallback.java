/*
 * Once the requested network is available, binds the whole process to it, sets bound and completes
 * the emitter; if the request is reported unavailable, fails the emitter with
 * ConnectFailedException. Neither happens after the subscriber has disposed.
 */
package app.network;

import io.reactivex.CompletableEmitter;

import android.net.ConnectivityManager;
import android.net.Network;

class NetworkBindCallback extends ConnectivityManager.NetworkCallback {
    final CompletableEmitter emitter;
    final NetworkMonitorImpl monitor;
    /**
     * Checked by the cancel action that NetworkMonitorImpl.requestNetwork sets on the emitter.
     */
    boolean bound;

    NetworkBindCallback(NetworkMonitorImpl networkMonitor, CompletableEmitter emitter) {
        this.monitor = networkMonitor;
        this.emitter = emitter;
    }

    @Override
    public void onAvailable(Network network) {
        if (!emitter.isDisposed()) {
            NetworkMonitorImpl.getConnectivityManager(this.monitor).bindProcessToNetwork(network);
            bound = true;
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
