/*
 * Pairs a nullable shopping list item source with a required analytics origin.
 */
package dk.zalroza.rema1000.model.shoppinglist

import dk.zalroza.rema1000.analytics.Analytics

data class ShoppingListOrigin(
    val source: ShoppingListItemSource?,
    val analytics: Analytics.Origin
)
