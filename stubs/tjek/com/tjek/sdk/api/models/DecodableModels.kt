// Stand-in for the catalogue SDK's v2 API bodies of catalogs, hotspots and offers.
package com.tjek.sdk.api.models

data class PublicationV2Decodable(
    val id: String,
    val label: String?,
    val run_from: String?,
    val run_till: String?,
    val page_count: Int,
    val images: ImageUrlsV2?,
    val dimensions: DimensionsV2?,
)

data class PublicationHotspotV2Decodable(
    val id: String,
    val heading: String?,
    val locations: Map<String, List<List<Double>>>?,
    val offer: OfferV2Decodable?,
)

data class OfferV2Decodable(
    val id: String,
    val heading: String?,
    val description: String?,
    val catalog_page: Int?,
    val images: ImageUrlsV2?,
    val run_from: String?,
    val run_till: String?,
)
