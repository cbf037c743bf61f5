package dk.zalroza.rema1000.app.fragment.delivery;

import control.ContactInfoRepository;

import injection.FieldInjector;

/**
 * Writes the given repository into the fragment's jobRepository field.
 */
public abstract class ContactFragmentInjector implements FieldInjector {
  public static void injectContact(DeliveryMobilePayFragment instance, ContactInfoRepository contact) {
    instance.jobRepository = contact;
  }
}
