/*
 * Called once per instance from HiltItemFragment's attach for injection.
 */
package app.belbetor;

public interface SearchFragmentInjector {
  void injectFragment(BelbeTorInactiveListFragment belbeTorInactiveListFragment);
}
