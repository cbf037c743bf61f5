/*
 * Holds an optional start and end, both kept as raw strings.
 */
package com.tjek.sdk.api.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Validity(
    val from:String?,
    val to:String?
) {
}
