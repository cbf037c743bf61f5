/*
 * Immutable state of a delivery order form, changed through copy. A -1 or null default means the
 * field has no value yet, so for example reorderId stays -1 until one is set.
 */
package dk.zalroza.rema1000.app.fragment.order.viewmodel

import dk.zalroza.rema1000.model.job.JobDate
import dk.zalroza.rema1000.model.job.OrderCreationInfo
import dk.zalroza.rema1000.model.user.UserAddress

data class DeliveryOrderState(
    val shoppingListId: Long = -1L,
    val reorderId: Int = -1,
    val addresses: List<UserAddress> = emptyList(),
    val deliveryType: DeliveryType = DeliveryType.NOT_SPECIFIED,
    val selectedTime: JobDate? = null,
    val toImmediate: Int = -1,
    val from: Int = -1,
    val to: Int = -1,
    val selectedAddress: UserAddress? = null,
    val comment: String? = null,
    val priceChangeDisclaimer: String? = null,
    val orderCreationInfo: OrderCreationInfo? = null
) {
    /**
     * NOT_SPECIFIED is the default until IMMEDIATE or LATER is set.
     */
    enum class DeliveryType {
        NOT_SPECIFIED, IMMEDIATE, LATER
    }
}
