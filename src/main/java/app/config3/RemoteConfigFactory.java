/*
 * Static factory that builds a RemoteConfigFetcher from a RemaConfig.
 */
package app.config3;

import dk.zalroza.rema1000.config.RemaConfig;

import dagger.internal.Factory;

public abstract class RemoteConfigFactory implements Factory {

    public static RemoteConfigFetcher create(RemaConfig config) {
        return new RemoteConfigFetcher(config);
    }

}
