package dk.zalroza.rema1000.app.fragment.delivery;

import language.LanguageCenter;

import repository.ContactInfoRepository;

import dagger.MembersInjector;

/**
 * Static setters that assign straight to package-visible DeliveryFragment fields, one per
 * dependency.
 */
public abstract class DeliveryFragmentInjector implements MembersInjector {
  public static void injectContactInfoRepository(DeliveryFragment fragment, ContactInfoRepository repository) {
    fragment.jobRepository = repository;
  }

  public static void injectLanguageCenter(DeliveryFragment fragment, LanguageCenter languageCenter) {
    fragment.stringProvider = languageCenter;
  }
}
