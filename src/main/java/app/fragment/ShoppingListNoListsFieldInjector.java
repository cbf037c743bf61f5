/*
 * Stores the given ShoppingListControl in a ShoppingListNoListsFragment's package-visible
 * repository field, without checks.
 */
package app.fragment;

import control.ShoppingListControl;

import dagger.MembersInjector;

public abstract class ShoppingListNoListsFieldInjector implements MembersInjector {

    public static void setRepository(ShoppingListNoListsFragment fragment, ShoppingListControl repository) {
        fragment.repository = repository;
    }
}
