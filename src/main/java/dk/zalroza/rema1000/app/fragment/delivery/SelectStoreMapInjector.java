/*
 * Static helper that sets the StoreControl a DeliverySelectStoreMapFragment uses to load its
 * stores.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import dk.zalroza.rema1000.data.control.StoreControl;

import dagger.MembersInjector;

public abstract class SelectStoreMapInjector implements MembersInjector {

    public static void injectStoreControl(DeliverySelectStoreMapFragment fragment, StoreControl storeControl) {
        fragment.storeControl = storeControl;
    }

}
