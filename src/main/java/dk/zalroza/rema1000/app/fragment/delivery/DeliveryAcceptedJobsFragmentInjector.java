/*
 * Assigns a job repository and a string provider straight to DeliveryAcceptedJobsFragment's
 * package-private fields, which these static methods can reach because they share its package.
 * Each setter writes one field without checks, so null is stored as given.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import repository.ContactInfoRepository;
import strings.StringProvider;

import dagger.MembersInjector;

/**
 * Static setters for the package-private fields of DeliveryAcceptedJobsFragment.
 */
public abstract class DeliveryAcceptedJobsFragmentInjector implements MembersInjector {
    public static void injectJobRepository(DeliveryAcceptedJobsFragment instance, ContactInfoRepository jobRepository) {
        instance.jobRepository = jobRepository;
    }

    public static void injectStrings(DeliveryAcceptedJobsFragment instance, StringProvider strings) {
        instance.strings = strings;
    }
}
