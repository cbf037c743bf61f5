/*
 * Three outcomes of building an order: a request ready to send, a rejection with a reason, or a
 * request paired with an age limit.
 */
package dk.zalroza.rema1000.app.fragment.order.viewmodel

import dk.zalroza.rema1000.service.request.CreateOrderRequest

sealed class CreateOrderResult {
    data class Valid(
        val orderRequest: CreateOrderRequest
    ) : CreateOrderResult()

    data class Invalid(
        val reason: String
    ) : CreateOrderResult()

    data class AgeValidationRequired(
        val ageLimit: Int,
        val orderRequest: CreateOrderRequest
    ) : CreateOrderResult()
}
