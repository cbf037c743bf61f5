/*
 * Static setters write a configuration object and a scheduler provider straight into a
 * SearchSuggestionsFragment's fields; the abstract class implements Dagger's MembersInjector but
 * adds nothing else.
 */
package app.screens;

import app.rx.schedulers.SchedulerProvider;

import dk.zalroza.rema1000.config.RemaConfig;

import dagger.MembersInjector;

public abstract class ConfigInjector implements MembersInjector {

    public static void setRemaConfig(SearchSuggestionsFragment instance, RemaConfig config) {
        instance.remaConfig = config;
    }

    public static void setScheduler(SearchSuggestionsFragment instance, SchedulerProvider scheduler) {
        instance.scheduler = scheduler;
    }
}
