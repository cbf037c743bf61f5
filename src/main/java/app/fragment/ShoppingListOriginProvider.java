/*
 * Combines the item source and the analytics origin reported by an implementer into a
 * ShoppingListOrigin. getOrigin builds a new object on every call.
 */
package app.fragment;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListOrigin;

public interface ShoppingListOriginProvider {

    ShoppingListItemSource getShoppingListItemSource();

    Analytics.Origin getAnalyticsOrigin();

    default ShoppingListOrigin getOrigin() {
        return new ShoppingListOrigin(getShoppingListItemSource(), getAnalyticsOrigin());
    }
}
