/*
 * Static setter that puts the LanguageCenter into PrematureShoppingFragment's stringResolver
 * field, which onViewCreated reads.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import language.LanguageCenter;

import dagger.MembersInjector;

public abstract class PrematureShoppingFragmentInjector implements MembersInjector {
  public static void injectStringResolver(PrematureShoppingFragment instance,
      LanguageCenter stringResolver) {
    instance.stringResolver = stringResolver;
  }
}
