package com.tjek.sdk.api.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

// Internal Decodable Models
@Keep
@JsonClass(generateAdapter = true)
internal data class OfferV4DecodableContainer(val offer: OfferV4Decodable)
