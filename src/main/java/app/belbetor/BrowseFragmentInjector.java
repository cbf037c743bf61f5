/*
 * Called once per instance from HiltBindingFragment's attach for injection.
 */
package app.belbetor;

public interface BrowseFragmentInjector {
  void injectFragment(BelbeTorLocationLeftFragment belbeTorLocationLeftFragment);
}
