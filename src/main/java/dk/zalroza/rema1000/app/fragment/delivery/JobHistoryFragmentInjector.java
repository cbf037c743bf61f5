package dk.zalroza.rema1000.app.fragment.delivery;

import inject.FieldInjector;

import repository.ContactInfoRepository;

public abstract class JobHistoryFragmentInjector implements FieldInjector {
    /**
     * This must run before onViewCreated, which passes the repository to the adapter.
     */
    public static void injectJobRepository(JobHistoryFragment instance, ContactInfoRepository jobRepository) {
        instance.jobRepository = jobRepository;
    }
}
