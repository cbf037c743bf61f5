/*
 * Static helpers that set the SessionManager and the StoreControl on a
 * DeliverySelectStoreFragment. Both are used without null checks once that fragment's view is
 * created.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import dk.zalroza.rema1000.data.control.StoreControl;

import services.SessionManager;

import dagger.MembersInjector;

public abstract class SelectStoreFragmentInjector implements MembersInjector {

    public static void injectUserRepository(DeliverySelectStoreFragment fragment, SessionManager userRepository) {
        fragment.userRepository = userRepository;
    }

    public static void injectStoreControl(DeliverySelectStoreFragment fragment, StoreControl storeControl) {
        fragment.storeControl = storeControl;
    }

}
