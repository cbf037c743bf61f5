/*
 * Writes a SessionManager into a DeliveryDirectionsFragment's userControl field, which must
 * therefore be visible from this package.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import services.SessionManager;

import dagger.MembersInjector;

public abstract class FragmentFieldInjector implements MembersInjector {
    public static void injectUserControl(DeliveryDirectionsFragment instance, SessionManager userControl) {
        instance.userControl = userControl;
    }
}
