/*
 * Writes a SessionManager into a DeliveryValidationReceiptFragment's userProvider field, which
 * must therefore be visible from this package.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import services.SessionManager;

import dagger.MembersInjector;

public abstract class FragmentPresenterInjector implements MembersInjector {
    public static void injectUserProvider(DeliveryValidationReceiptFragment instance, SessionManager userProvider) {
        instance.userProvider = userProvider;
    }
}
