package dk.zalroza.rema1000.app.fragment.delivery;

import language.LanguageCenter;

import injection.FieldInjector;

/**
 * Static setter for the package-private stringResolver field of PrematureShoppingFragment.
 */
public abstract class PrematureShoppingFragmentInjector implements FieldInjector {
  public static void injectStringResolver(PrematureShoppingFragment instance,
      LanguageCenter stringResolver) {
    instance.stringResolver = stringResolver;
  }
}
