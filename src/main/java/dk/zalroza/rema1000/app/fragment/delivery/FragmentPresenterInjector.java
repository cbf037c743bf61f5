package dk.zalroza.rema1000.app.fragment.delivery;

import n5.SessionManager;

import r4.b_2;

public abstract class FragmentPresenterInjector implements b_2 {
    /**
     * Writes userProvider directly, so that field cannot be private.
     */
    public static void injectPresenter(DeliveryValidationReceiptFragment instance, SessionManager presenter) {
        instance.userProvider = presenter;
    }
}
