/*
 * Static setters that each assign one injected dependency, the contact-info repository or the
 * language center, directly onto a DeliveryFragment's field.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import language.LanguageCenter;

import repository.ContactInfoRepository;

import dagger.MembersInjector;

public abstract class DeliveryFragmentInjector implements MembersInjector {
  public static void injectJobRepository(DeliveryFragment fragment, ContactInfoRepository jobRepository) {
    fragment.jobRepository = jobRepository;
  }

  public static void injectStringProvider(DeliveryFragment fragment, LanguageCenter stringProvider) {
    fragment.stringProvider = stringProvider;
  }
}
