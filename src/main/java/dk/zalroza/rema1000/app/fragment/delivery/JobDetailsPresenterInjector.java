package dk.zalroza.rema1000.app.fragment.delivery;

import repository.ContactInfoRepository;

import dagger.MembersInjector;

public abstract class JobDetailsPresenterInjector implements MembersInjector {
    /**
     * Writes presenter directly, which is why that field is package-private.
     */
    public static void injectPresenter(JobDetailsFragment instance, ContactInfoRepository presenter) {
        instance.presenter = presenter;
    }
}
