/*
 * Dagger provider that builds a new NetworkMonitorImpl from the context and scheduler provider on
 * each call.
 */
package app.network;

import dagger.internal.Factory;
import app.rx.schedulers.SchedulerProvider;

import android.content.Context;

public abstract class NetworkMonitorModule implements Factory {
    public static NetworkMonitorImpl provideNetworkMonitor(Context context, SchedulerProvider schedulerProvider) {
        return new NetworkMonitorImpl(context, schedulerProvider);
    }
}
