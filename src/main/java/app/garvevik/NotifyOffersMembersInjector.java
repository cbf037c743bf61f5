package app.garvevik;

import app.data.SessionManager;

import r4.b_2;

public abstract class NotifyOffersMembersInjector implements b_2 {
    /**
     * Writes the package-private field directly, which is why this class sits in the same package.
     */
    public static void injectViewModel(NotifyOffersFragment instance, SessionManager value) {
        instance.offersViewModel = value;
    }
}
