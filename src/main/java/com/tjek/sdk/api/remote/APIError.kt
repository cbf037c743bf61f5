/*
 * Holds an error reply's code, name, message and details, all defaulted; toString shows every
 * field except code.
 */
package com.tjek.sdk.api.remote

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class APIError(
     var code: Int = 0,
     var name: String? = null,
     var message: String? = null,
     var details: String? = null

) {
    override fun toString(): String {
        return "name=$name, message=$message, details=$details"
    }
}
