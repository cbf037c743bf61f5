/*
 * Immutable state of the screen that offers ways to order, plus its loading and error flags.
 */
package app.flags

import dk.zalroza.rema1000.model.shoppinglist.ShoppingList

data class OrderShoppingOptionsState(
  val options      : Options?             = null,
  val shoppingList : ShoppingList?        = null,

  val loading      : Boolean              = false,
  val error        : Throwable?           = null
)
{
  /**
   * Pairs the delivery and collect availability flags with their prices, plus a closed flag.
   */
  data class Options(val closed: Boolean, val deliveryAvailability: Boolean, val deliveryPrice: Int, val collectAvailability: Boolean, val collectPrice: Int)
}
