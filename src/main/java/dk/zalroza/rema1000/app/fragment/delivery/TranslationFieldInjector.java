/*
 * Static setter that assigns the given LanguageCenter to an OnboardingFragment's stringProvider
 * field, with no checks or other work.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import dagger.MembersInjector;

import language.LanguageCenter;

public abstract class TranslationFieldInjector implements MembersInjector {
  public static void injectStringProvider(OnboardingFragment instance,
      LanguageCenter stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
