/*
 * Called once per instance from HiltListFragment's attach for injection.
 */
package app.belbetor;

public interface PlayerFragmentInjector {
  void injectFragment(BelbeTorShoppingListFragment2 belbeTorShoppingListFragment2);
}
