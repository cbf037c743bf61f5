package dk.zalroza.rema1000.service.response

import M1.a_2
import M1.c_2

/**
 * body may be null, but when a Body exists both message and error_type are non-null.
 */
data class BatchResponse(
    @a_2 @c_2("status")
    val status: Int,
    @a_2 @c_2("body")
    val body: Body?,
) {
    data class Body(
        @a_2 @c_2("message")
        val message: String,
        @a_2 @c_2("error_type")
        val error_type: String,
    )
}
