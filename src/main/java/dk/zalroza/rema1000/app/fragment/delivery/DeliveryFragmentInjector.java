package dk.zalroza.rema1000.app.fragment.delivery;

import language.LanguageCenter;

import data.ContactInfoRepository;

import r4.b_2;

/**
 * Static setters that assign straight to package-visible DeliveryFragment fields, one per
 * dependency.
 */
public abstract class DeliveryFragmentInjector implements b_2 {
  public static void injectContactInfoRepository(DeliveryFragment fragment, ContactInfoRepository repository) {
    fragment.contactInfoRepository = repository;
  }

  public static void injectLanguageCenter(DeliveryFragment fragment, LanguageCenter languageCenter) {
    fragment.languageCenter = languageCenter;
  }
}
