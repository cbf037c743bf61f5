package dk.zalroza.rema1000.app.fragment.delivery;

import n5.ContactInfoRepository;

import r4.b_2;

public abstract class JobDetailsPresenterInjector implements b_2 {
    /**
     * Writes presenter directly, which is why that field is package-private.
     */
    public static void injectPresenter(JobDetailsFragment instance, ContactInfoRepository presenter) {
        instance.presenter = presenter;
    }
}
