package app.screens;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.hilt.EntryPoints;

/**
 * Injects the members of a screen without a Hilt base of its own; the app's component implements
 * it through the screens' injector interfaces (e.g. app.catalog2.CatalogInjector).
 */
public interface ScreenInjector {
    void injectScreen(Fragment fragment);

    static void injectInto(Fragment fragment, Context context) {
        EntryPoints.get(context.getApplicationContext(), ScreenInjector.class).injectScreen(fragment);
    }
}
