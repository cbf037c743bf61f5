// Stand-in for the catalogue SDK's API client (v2 catalogs and offers of the catalogue service).
package catalog

import app.config2.PaginatedResponse
import app.config2.Result
import app.offer.OfferEntry
import app.offer.SelectedOffer
import app.version.PaginatedRequest
import com.tjek.sdk.api.models.PublicationType
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dk.zalroza.rema1000.config.RemaConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import publication.model.Publication
import publication.model.PublicationFile
import publication.model.PublicationPage
import tjek.PublicationPeriod
import tjek.TjekOffer
import java.io.IOException
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

object AppComponent {
    /** A hotspot of a page: the offer and its box in page fractions (x1, y1, x2, y2). */
    class Hotspot(val page: Int, val box: DoubleArray, val entry: OfferEntry)

    private val client = OkHttpClient()

    private fun baseUrl(): String =
        RemaConfig.setting("catalogApiUrl", RemaConfig.setting("server", "https://squid-api.elrilix.com")).trimEnd('/')

    @Throws(IOException::class)
    fun get(path: String): JsonElement {
        client.newCall(Request.Builder().url(baseUrl() + path).build()).execute().use { response ->
            val body = response.body?.string() ?: ""
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}: $body")
            return JsonParser.parseString(body)
        }
    }

    private suspend fun call(block: () -> Any): Result = withContext(Dispatchers.IO) {
        try {
            Result.Success(block())
        } catch (e: Exception) {
            Result.Error(null, e.message, e)
        }
    }

    suspend fun searchPublications(
        filterStoreIds: Array<String>,
        excludeStoreIds: Array<String> = emptyArray(),
        localSearchBuilder: LocalSearchBuilder? = null,
        types: Array<PublicationType> = PublicationType.values(),
        paginatedRequest: PaginatedRequest = PaginatedRequest.ofCount(24),
    ): Result = call {
        val query = paginatedRequest.asMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        val list = get("/v2/catalogs?dealer_ids=${filterStoreIds.joinToString(",")}&$query").asJsonArray
        PaginatedResponse(paginatedRequest, list.map { publication(it.asJsonObject) }.filter { it.id !in excludeStoreIds })
    }

    /** The offer with this id. */
    suspend fun fetchPublication(publicationId: String): Result = call { offer(get("/v2/offers/$publicationId").asJsonObject) }

    suspend fun fetchPublicationDetails(publicationId: String): Result =
        call { publication(get("/v2/catalogs/$publicationId").asJsonObject) }

    /** The hotspots of a publication's pages (its page width and height given). */
    suspend fun fetchPublicationsNear(publicationId: String, radius: Double, limit: Double): Result =
        call { hotspots(publicationId).map { PublicationPage(it.page, FloatArray(4) { i -> it.box[i].toFloat() }, it.entry) } }

    /** The page images of a publication (its aspect ratio given). */
    suspend fun fetchStoreOffers(storeId: String, radius: Double?): Result = call {
        get("/v2/catalogs/$storeId/pages").asJsonArray.map { it.asJsonObject.let { p -> PublicationFile(text(p, "view"), text(p, "zoom"), text(p, "thumb")) } }
    }

    @Throws(IOException::class)
    fun pageImages(publicationId: String): List<String> =
        get("/v2/catalogs/$publicationId/pages").asJsonArray.map { it.asJsonObject.get("view").asString }

    @Throws(IOException::class)
    fun hotspots(publicationId: String): List<Hotspot> = get("/v2/catalogs/$publicationId/hotspots").asJsonArray.flatMap { e ->
        val h = e.asJsonObject
        val offer = offer(h.getAsJsonObject("offer"))
        val entry = OfferEntry(SelectedOffer(offer.id, offer.title, offer.validity, SelectedOffer.Price(offer.priceInfo.price)))
        h.getAsJsonObject("locations").entrySet().map { (page, corners) ->
            val xs = corners.asJsonArray.map { it.asJsonArray[0].asDouble }
            val ys = corners.asJsonArray.map { it.asJsonArray[1].asDouble }
            Hotspot(page.toInt(), doubleArrayOf(xs.min(), ys.min(), xs.max(), ys.max()), entry)
        }
    }

    private fun time(o: JsonObject, key: String): OffsetDateTime = OffsetDateTime.parse(o.get(key).asString, DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    private fun text(o: JsonObject, key: String): String? = o.get(key)?.takeIf { !it.isJsonNull }?.asString

    private fun publication(o: JsonObject) = Publication(
        text(o, "id")!!, text(o, "label") ?: "", Publication.Cover(text(o.getAsJsonObject("images"), "thumb")),
        PublicationPeriod(time(o, "run_from"), time(o, "run_till")), o.get("page_count")?.asInt ?: 0,
        o.getAsJsonObject("dimensions")?.get("width")?.asDouble ?: 1.0, o.getAsJsonObject("dimensions")?.get("height")?.asDouble ?: 1.0)

    private fun offer(o: JsonObject) = TjekOffer(
        text(o, "id")!!, text(o, "heading") ?: "", text(o, "description"), o.get("catalog_page")?.asInt ?: 0,
        TjekOffer.Images(text(o.getAsJsonObject("images"), "view"), text(o.getAsJsonObject("images"), "thumb")),
        TjekOffer.PriceInfo(o.getAsJsonObject("pricing").get("price").asDouble), PublicationPeriod(time(o, "run_from"), time(o, "run_till")))
}
