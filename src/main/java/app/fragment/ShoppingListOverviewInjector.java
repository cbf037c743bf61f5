/*
 * Entry point through which a component fills a ShoppingListOverviewFragment's fields.
 */
package app.fragment;

public interface ShoppingListOverviewInjector {

    void inject(ShoppingListOverviewFragment fragment);
}
