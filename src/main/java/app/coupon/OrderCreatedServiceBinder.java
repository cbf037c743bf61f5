/*
 * Member-injection helper for UnspecifiedItemsFragment. Its static method writes the field by
 * direct assignment, so the field must be visible from inside app.coupon.
 */
package app.coupon;

import control.ShoppingListControl;

import dagger.MembersInjector;

/**
 * Fills the shoppingListControl field of UnspecifiedItemsFragment.
 */
public abstract class OrderCreatedServiceBinder implements MembersInjector<UnspecifiedItemsFragment> {

    public static void injectShoppingListControl(UnspecifiedItemsFragment fragment, ShoppingListControl shoppingListControl) {
        fragment.shoppingListControl = shoppingListControl;
    }
}
