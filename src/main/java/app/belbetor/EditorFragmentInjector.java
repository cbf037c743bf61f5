/*
 * Called once per instance from HiltListBindingFragment's attach for injection.
 */
package app.belbetor;

public interface EditorFragmentInjector {
  void injectFragment(BelbeTorOnboardingPageFragment belbeTorOnboardingPageFragment);
}
