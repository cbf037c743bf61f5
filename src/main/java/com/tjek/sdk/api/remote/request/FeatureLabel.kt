/*
 * Holds one keyed float label; both fields default when JSON omits them.
 */
package com.tjek.sdk.api.remote.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FeatureLabel(
    val key: String = "",
    val value: Float = 0f
)
