/*
 * Static setters that each assign one dependency directly to a package-visible field of
 * DeliveryJobDetailsFragment, in Dagger's members-injector style. The fragment's fields must stay
 * non-private for these writes to compile.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import language.LanguageCenter;

import repository.ContactInfoRepository;
import services.OnboardingControl;
import services.SwipeNudgeTracker;

import dagger.MembersInjector;

public abstract class DeliveryFragmentInjector3 implements MembersInjector {
  public static void injectJobRepository(DeliveryJobDetailsFragment instance,
      ContactInfoRepository jobRepository) {
    instance.jobRepository = jobRepository;
  }

  public static void injectStrings(DeliveryJobDetailsFragment instance, LanguageCenter strings) {
    instance.strings = strings;
  }

  public static void injectUserState(DeliveryJobDetailsFragment instance,
      OnboardingControl userState) {
    instance.userState = userState;
  }

  public static void injectPrefs(DeliveryJobDetailsFragment instance, SwipeNudgeTracker prefs) {
    instance.prefs = prefs;
  }
}
