package dk.zalroza.rema1000.view.theme;

import android.content.SharedPreferences;

import di.DependencyModule;

public abstract class ThemeStoreFactory implements DependencyModule {
    /**
     * Each call builds a new store that reads the saved themes from the given preferences.
     */
    public static PreferenceThemeStore create(SharedPreferences preferences) {
        return new PreferenceThemeStore(preferences);
    }
}
