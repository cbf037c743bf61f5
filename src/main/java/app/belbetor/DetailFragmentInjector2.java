/*
 * Called once per instance from HiltFragmentBaseAlt's attach for injection.
 */
package app.belbetor;

public interface DetailFragmentInjector2 {
  void injectFragment(ConfigurationOnboardingFragment configurationOnboardingFragment);
}
