/*
 * Declares one call, injectShoppingListShareActivity, taking the ShoppingListShareActivity
 * instance.
 */
package common;

import dk.zalroza.rema1000.app.activity.ShoppingListShareActivity;

public interface ShoppingListShareActivityComponent {
    void injectShoppingListShareActivity(ShoppingListShareActivity activity);
}
