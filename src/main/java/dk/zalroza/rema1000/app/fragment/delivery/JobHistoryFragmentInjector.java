/*
 * Static setter that places a job repository into the package-private field of a
 * JobHistoryFragment, before its view is created.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import dagger.MembersInjector;

import repository.ContactInfoRepository;

public abstract class JobHistoryFragmentInjector implements MembersInjector {
    public static void injectJobRepository(JobHistoryFragment instance, ContactInfoRepository jobRepository) {
        instance.jobRepository = jobRepository;
    }
}
