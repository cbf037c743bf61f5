/*
 * Entry point through which a component fills a ShoppingListFreeDeliveryFragment's fields.
 */
package app.fragment;

public interface ShoppingListFreeDeliveryInjector {

    void inject(ShoppingListFreeDeliveryFragment fragment);
}
