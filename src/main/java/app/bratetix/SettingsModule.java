/*
 * A static factory builds a SettingsStore from its repository and scheduler provider through the
 * package-private constructor.
 */
package app.bratetix;

import dk.zalroza.rema1000.data.repository.reactive.Repository;

import app.rx.schedulers.SchedulerProvider;

import dagger.internal.Factory;

public abstract class SettingsModule implements Factory {
    public static SettingsStore createSettingsStore(Repository repository, SchedulerProvider scheduler) {
        return new SettingsStore(repository, scheduler);
    }
}
