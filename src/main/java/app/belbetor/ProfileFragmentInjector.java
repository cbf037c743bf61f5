/*
 * Called once per instance from HiltSelectableFragment's attach for injection.
 */
package app.belbetor;

public interface ProfileFragmentInjector {
  void injectFragment(BelbeTorShoppingListFragment belbeTorShoppingListFragment);
}
