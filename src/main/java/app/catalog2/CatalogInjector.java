/*
 * Lets one component inject every catalogue screen through the generic injectScreen entry point.
 * It checks the fragment's runtime type and calls the matching typed inject overload.
 */
package app.catalog2;

import androidx.fragment.app.Fragment;

import app.screens.ScreenInjector;

/**
 * Injects the catalogue screens; the app's component implements it.
 */
public interface CatalogInjector extends ScreenInjector {
    void inject(CatalogsPagerFragment fragment);

    void inject(CatalogsOverviewFragment fragment);

    void inject(CatalogItemListFragment fragment);

    void inject(CatalogFragment fragment);

    /**
     * Other fragment types are left uninjected. The first matching check wins, so a subclass must
     * be tested before its superclass.
     */
    @Override
    default void injectScreen(Fragment fragment) {
        if (fragment instanceof CatalogsPagerFragment) {
            inject((CatalogsPagerFragment) fragment);
        } else if (fragment instanceof CatalogsOverviewFragment) {
            inject((CatalogsOverviewFragment) fragment);
        } else if (fragment instanceof CatalogItemListFragment) {
            inject((CatalogItemListFragment) fragment);
        } else if (fragment instanceof CatalogFragment) {
            inject((CatalogFragment) fragment);
        }
    }
}
