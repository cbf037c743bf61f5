/*
 * Contract the component is cast to for injecting a StoreDetailsFragment.
 */
package app.stores.ui;

public interface ImageStoreInjector {

    void injectImageFragment(StoreDetailsFragment fragment);
}
