package dk.zalroza.rema1000.app.fragment.delivery;

import n5.SessionManager;

import r4.b_2;

public abstract class FragmentFieldInjector implements b_2 {
    /**
     * Writes userControl directly, so that field cannot be private.
     */
    public static void injectField(DeliveryDirectionsFragment instance, SessionManager control) {
        instance.userControl = control;
    }
}
