/*
 * Called once per instance from HiltFragmentBase's attach for injection.
 */
package app.belbetor;

public interface MainFragmentInjector {
  void injectFragment(BelbeTorHelpFragment belbeTorHelpFragment);
}
