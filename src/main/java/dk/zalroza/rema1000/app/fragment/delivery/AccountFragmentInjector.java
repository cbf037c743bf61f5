/*
 * Static setters that each assign one dependency directly to a package-visible field of
 * DeliveryJobDetailsFragment2, so those fields cannot be private.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import language.LanguageCenter;

import repository.ContactInfoRepository;
import services.SessionManager;

import dagger.MembersInjector;

public abstract class AccountFragmentInjector implements MembersInjector {
  /**
   * The accountTracker argument is stored in the fragment's jobControl field.
   */
  public static void injectAccountTracker(DeliveryJobDetailsFragment2 instance,
      ContactInfoRepository accountTracker) {
    instance.jobControl = accountTracker;
  }

  public static void injectStringResolver(DeliveryJobDetailsFragment2 instance,
      LanguageCenter stringResolver) {
    instance.languageCenter = stringResolver;
  }

  public static void injectUserControl(DeliveryJobDetailsFragment2 instance,
      SessionManager userControl) {
    instance.userControl = userControl;
  }
}
