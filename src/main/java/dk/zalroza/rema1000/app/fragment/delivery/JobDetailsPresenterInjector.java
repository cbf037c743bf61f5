package dk.zalroza.rema1000.app.fragment.delivery;

import repository.ContactInfoRepository;

import dagger.MembersInjector;

public abstract class JobDetailsPresenterInjector implements MembersInjector {
    /**
     * Writes jobRepository directly, which is why that field is package-private.
     */
    public static void injectJobRepository(JobDetailsFragment instance, ContactInfoRepository jobRepository) {
        instance.jobRepository = jobRepository;
    }
}
