/*
 * Declares a single injection method taking a ShoppingListFragment instance.
 */
package app.fragment;

public interface ShoppingListInjector {

  void inject(ShoppingListFragment fragment);
}
