/*
 * Declares a single method that injects a ShoppingListShareFragment's dependencies.
 */
package app.shoppinglist.share;

public interface ShoppingListShareInjector {

    void injectMembers(ShoppingListShareFragment fragment);
}
