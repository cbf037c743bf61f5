/*
 * Lets a component inject the dependencies of a ShoppingListNoListsFragment.
 */
package app.fragment;

public interface ShoppingListNoListsInjector {

    void inject(ShoppingListNoListsFragment fragment);
}
