package app.network;

import app.di.InjectionModule;
import app.rx.schedulers.SchedulerProvider;

import android.content.Context;

public abstract class NetworkMonitorModule implements InjectionModule {
    /**
     * Each call builds a new monitor, which registers its own network callback.
     */
    public static NetworkMonitorImpl provideNetworkMonitor(Context context, SchedulerProvider schedulerProvider) {
        return new NetworkMonitorImpl(context, schedulerProvider);
    }
}
