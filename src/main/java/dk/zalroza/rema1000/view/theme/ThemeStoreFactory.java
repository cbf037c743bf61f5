/*
 * Static entry point that constructs a PreferenceThemeStore over given SharedPreferences, reaching
 * its package-private constructor.
 */
package dk.zalroza.rema1000.view.theme;

import android.content.SharedPreferences;

import dagger.internal.Factory;

public abstract class ThemeStoreFactory implements Factory {
    public static PreferenceThemeStore create(SharedPreferences preferences) {
        return new PreferenceThemeStore(preferences);
    }
}
