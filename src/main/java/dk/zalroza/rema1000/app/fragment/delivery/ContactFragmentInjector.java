/*
 * Static setter that stores a ContactInfoRepository in DeliveryMobilePayFragment's package-visible
 * jobRepository field.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import repository.ContactInfoRepository;

import dagger.MembersInjector;

public abstract class ContactFragmentInjector implements MembersInjector {
  public static void injectJobRepository(DeliveryMobilePayFragment instance, ContactInfoRepository jobRepository) {
    instance.jobRepository = jobRepository;
  }
}
