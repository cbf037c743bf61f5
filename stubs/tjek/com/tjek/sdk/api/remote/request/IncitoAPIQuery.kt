// Stand-in for the catalogue SDK's query for an Incito (HTML-like) publication.
package com.tjek.sdk.api.remote.request

import com.tjek.sdk.api.Id

enum class IncitoDeviceCategory { mobile, tablet, desktop }

enum class IncitoOrientation { horizontal, vertical }

enum class IncitoPointerType { fine, coarse }

data class IncitoAPIQuery(
    val id: Id,
    val deviceCategory: IncitoDeviceCategory,
    val orientation: IncitoOrientation,
    val pixelRatio: Float,
    val maxWidth: Int,
    val locale: String? = null,
    val time: String? = null,
    val featureLabels: List<FeatureLabel>? = null,
    val versionsSupported: List<String> = emptyList(),
    val pointer: IncitoPointerType = IncitoPointerType.coarse,
)
