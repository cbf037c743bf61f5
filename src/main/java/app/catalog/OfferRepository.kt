/*
 * Loads catalogs, single offers and offer products as RxJava Singles that subscribe on the io
 * scheduler and deliver on the main one. Catalog and offer loads bridge coroutine calls into
 * Singles: each Single.create launches a job in this repository's own CoroutineScope and emits
 * either the result or a VigoError. Disposing the Single cancels that job. Offer products come
 * from the OfferProductApi and are matched against GarveVikDao, with unmatched products falling
 * back to generic items by name.
 */
package app.catalog

import app.api.OfferProductApi
import app.config2.Result
import app.dao.GarveVikDao
import app.resources.ResourceIds2
import app.rx.schedulers.SchedulerProvider
import app.util2.RxUtils
import dk.zalroza.rema1000.config.RemaConfig
import dk.zalroza.rema1000.model.catalog.RemaCatalog
import dk.zalroza.rema1000.model.catalog.RemaCatalogOffer
import dk.zalroza.rema1000.model.catalog.tjek.TjekCatalog
import dk.zalroza.rema1000.model.catalog.tjek.TjekCatalogOffer
import dk.zalroza.rema1000.model.garvevik.GarveVikGenericItem
import dk.zalroza.rema1000.service.error.VigoError
import dk.zalroza.rema1000.service.error.VigoNetworkError
import dk.zalroza.rema1000.service.response.GetOfferProductDto
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import language.LanguageCenter
import publication.OfferRef
import publication.model.Publication
import publication.PublicationOffer
import catalog.AppComponent as PublicationApi
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class OfferRepository(
    private val config : RemaConfig,
    private val tjekAppService: OfferProductApi,
    private val garveVikDao: GarveVikDao,
    private val schedulers: SchedulerProvider,
    private val languageCenter: LanguageCenter) : CatalogControl, CoroutineScope {

    /**
     * @return Single that emits the loaded catalogs when subscribed to
     * Fails with VigoNetworkError or VigoError in case the load failed
     */
    override fun loadCatalogs() : Single<List<RemaCatalog>> = createOffersObservable()
            .toObservable()
            .flatMapIterable { it }
            .map { (TjekCatalog(it) as RemaCatalog) }
            .toList()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * Read on every launch, so the coroutines below run in whatever context Dispatchers.Main returns then.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Keeps only the Publication entries of the paginated results, dropping any other element
     * type. An IOException becomes a VigoNetworkError with a localized message; any other failure
     * becomes a plain VigoError.
     */
    private fun createOffersObservable() : Single<List<Publication>> = Single.create({ emitter ->
        val job = launch {
            when (val result = PublicationApi.searchPublications(arrayOf(config.TJEK_BUSINESS_ID))) {
                is Result.Success -> {
                    // The isDisposed check keeps a late result from reaching a subscriber that has
                    // gone; an onError there would go to RxJava's global error handler.
                    if (!emitter.isDisposed)
                        emitter.onSuccess(((result.data as app.config2.PaginatedResponse).results as List<*>).filterIsInstance<Publication>())
                }
                is Result.Error -> {
                    if (!emitter.isDisposed) {
                        when (val throwable = result.exception) {
                            is IOException -> emitter.onError(VigoNetworkError(languageCenter.getString(ResourceIds2.internet_error, ResourceIds2.availability), throwable))
                            else -> {
                                emitter.onError(VigoError(throwable))
                            }
                        }
                    }
                }
            }
        }
        // Registered after launch, so disposing the subscription cancels the running search
        // coroutine.
        emitter.setCancellable { job.cancel() }
    })

    /**
     * Casts the fetched data to PublicationOffer. A failed result with a null exception still
     * errors, with a VigoError that has no cause.
     */
    private fun createOfferObservable(offerId: String) : Single<PublicationOffer> = Single.create({ emitter ->
        val job = launch {
            val result = PublicationApi.fetchPublication(offerId)
            when(result) {
                is Result.Success -> {
                    if (!emitter.isDisposed)
                        emitter.onSuccess(result.data as PublicationOffer)
                }
                is Result.Error -> {
                    if (!emitter.isDisposed) {
                        val exception = result.exception
                        if (exception != null)
                            emitter.onError(VigoError(exception))
                        else
                            emitter.onError(VigoError())
                    }
                }
            }
        }
        emitter.setCancellable { job.cancel() }
    })

    /**
     * Wraps the fetched publication offer in a TjekCatalogOffer.
     */
    fun loadOffer(offerId: String) : Single<RemaCatalogOffer> {
        return createOfferObservable(offerId)
            .map { (TjekCatalogOffer(it) as RemaCatalogOffer) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    fun loadOffersFor(offer : OfferRef) : Single<List<Any>> {
        // For example, products A (external id 1), B (external id 1) and C (no id) become A, then
        // C. Products for which mapOfferProduct yields nothing are left out of the list.
        return tjekAppService.getOfferProducts(mapOf("id" to offer.id))
            .toObservable()
            // Products with an external id once per id, followed by those without one
            .flatMapIterable { dto ->
                dto.offerProducts.filter { it.externalId != null }
                    .distinctBy { it.externalId } + dto.offerProducts.filter { it.externalId == null }
            }
            .flatMapMaybe { mapOfferProduct(it) }
            .toList()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    // Falls back to a generic item by name when the store has no item for the external id
    private fun mapOfferProduct(product: GetOfferProductDto.OfferProduct) : Maybe<Any> {
        // item stays null for a product with no external id, and for one whose id has no dao match
        // and that has no name; that null is handed to RxUtils.maybeOf.
        var item : Any? = null
        product.externalId?.let {
            // parseInt throws NumberFormatException for a non-numeric external id, which fails the
            // whole loadOffersFor Single.
            var item2: Any? = garveVikDao.getItemWithDetails(Integer.parseInt(it))
            if (item2 == null) {
                product.name?.let {
                    item2 = GarveVikGenericItem(it)
                }
            }
            item = item2
        }
        return RxUtils.maybeOf(item)
    }
}
