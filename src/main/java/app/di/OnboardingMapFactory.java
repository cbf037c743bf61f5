/*
 * Exposes the onboarding map built by OnboardingCatalog, a fresh HashMap per call, and throws
 * NullPointerException if the catalog returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.zalroza.rema1000.model.onboarding.Onboarding;

import java.util.Map;

public abstract class OnboardingMapFactory implements Factory<Map<String, Onboarding>> {

  public static Map<String, Onboarding> provideOnboardings(OnboardingCatalog catalog) {
    return Preconditions.checkNotNullFromProvides(catalog.provideOnboardings());
  }

}
