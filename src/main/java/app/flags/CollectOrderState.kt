/*
 * Immutable state of a collect order: the shopping list, store suggestions, the chosen store and
 * time, and the contact phone. Selections stay null until chosen.
 */
package app.flags

import dk.zalroza.rema1000.model.Store
import dk.zalroza.rema1000.model.StoreAvailableTimeSlot
import dk.zalroza.rema1000.model.StoreTime

/**
 * The defaults give an empty state, with shoppingListId -1 and country code 45.
 */
data class CollectOrderState(
  val shoppingListId                 : Long                     = -1,
  val suggestedStores                : List<Store>              = emptyList(),
  val selectedStore                  : Store?                   = null,
  val selectedStoreTime              : StoreTime?               = null,
  val selectedStoreAvailableTimeSlot : StoreAvailableTimeSlot?  = null,

  val phoneNumber                    : String                   = "",
  val phoneCountryCode               : Int                      = 45,
  val priceChangeDisclaimer          : String?                  = null
)
{
}
