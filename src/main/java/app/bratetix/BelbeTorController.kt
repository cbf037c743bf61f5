/*
 * Coordinates self-scan shopping for accepted jobs by calling the API for baskets and items. It
 * keeps the latest shopping list per job in an in-memory cache and pushes changes to observers
 * through subjects. Item operations update the published list when subscribed and send their
 * request through transformers configured with one I/O scheduler. When an operation ends in any
 * way, finishJobOnDispose reloads that job's list from the server. App switches and deep-link
 * results become BelbeTorEvent values on one event stream. The configured flag, store id and
 * onboarding flag live in SharedPreferences and are read back through state.
 */
package app.bratetix

import android.content.SharedPreferences
import android.net.Uri
import android.util.SparseArray
import androidx.core.net.toUri
import control.ComponentManagerHolder
import repository.ContactInfoRepository
import services.SessionManager
import crypto.Sha256Digest
import dk.zalroza.rema1000.config.RemaConfig
import dk.zalroza.rema1000.data.control.StoreControl
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.job.JobTask
import dk.zalroza.rema1000.model.belbetor.BelbeTorAppSwitch
import dk.zalroza.rema1000.model.belbetor.BelbeTorAvailability
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasket
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasketItem
import dk.zalroza.rema1000.model.belbetor.BelbeTorEvent
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingList
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem
import dk.zalroza.rema1000.model.belbetor.BelbeTorState
import dk.zalroza.rema1000.service.error.VigoError
import dk.zalroza.rema1000.service.request.BatchRequest
import dk.zalroza.rema1000.service.request.belbetor.BelbeTorAddItemToBasketRequest
import dk.zalroza.rema1000.service.request.belbetor.BelbeTorUpdateItemQuantityRequest
import app.extensions.addItemToSection
import app.extensions.getStatusLabel
import app.extensions.nullIfBlank
import app.extensions.removeItem
import app.extensions.getItemStatus
import app.extensions.statusSortOrder
import app.extensions.toSectionStatus
import app.extensions.updateItemFlag
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Executors
import timber.log.Timber
import language.LanguageCenter
import app.location.LocationProvider
import app.calls.ApiCallTransformers
import app.resources.Strings
import app.rx.schedulers.SchedulerProvider
import api.ApiService
import extensions.ResponseStatus
import app.extensions.toErrorKey
import dk.zalroza.rema1000.service.response.BatchResponse
import dk.zalroza.rema1000.service.response.DataResponse

class BelbeTorController(
    private val config: RemaConfig,
    private val service: ApiService,
    private val userControl: SessionManager,
    private val jobControl: ContactInfoRepository,
    private val sha256Digest: Sha256Digest,
    private val sharedPreferences: SharedPreferences,
    internal val languageCenter: LanguageCenter,
    private val apiTransformerFactory: ApiCallTransformers,
    private val schedulers: SchedulerProvider,
    private val locationProvider: LocationProvider,
    private val storeControl: StoreControl
) : ComponentManagerHolder {

    /**
     * Returns the same prebuilt options object on every call.
     */
    override fun getBarcodeScannerOptions(): BarcodeScannerOptions {
        return barcodeOptions
    }

    /**
     * Waits for the first present value from the accepted-jobs stream and treats jobs that are
     * STARTED or READY_FOR_PAYMENT as ongoing. Regular shopping needs a configured store and no
     * ongoing normal job; self scan needs no ongoing self-scan job. Example: with one ongoing
     * self-scan job and a configured store, canRegularShop is true, canBelbeTor false and
     * hasBelbeTorJobOnGoing true.
     */
    override fun getAvailability(): Single<BelbeTorAvailability> {
        return jobControl.observeJobs(JobTask.ACCEPTED_JOBS)
            .filter { it.isPresent() }
            .map { it.get() }
            .firstOrError()
            .map { jobs ->
                val onGoingJobs = jobs.findJobsWithStatuses(Job.Status.STARTED, Job.Status.READY_FOR_PAYMENT)

                val canRegularShop = state.isConfigured &&
                                     (onGoingJobs.isEmpty() ||
                                     onGoingJobs.none { !it.isBelbeTor })

                val canBelbeTor = onGoingJobs.isEmpty() || onGoingJobs.none { it.isBelbeTor }

                val hasBelbeTorJobOnGoing = onGoingJobs.any { it.isBelbeTor }

                val hasNormalJobOnGoing = onGoingJobs.any { !it.isBelbeTor }

                // Looks at every accepted job, not only the ongoing ones.
                val hasAnyBelbeTorJob = jobs.jobs.any { it.isBelbeTor }

                BelbeTorAvailability(
                    canRegularShop,
                    canBelbeTor,
                    hasBelbeTorJobOnGoing,
                    hasNormalJobOnGoing,
                    hasAnyBelbeTorJob
                );
            }
    }

    /**
     * Carries app switches and deep-link results to observeEvents. As a PublishSubject it drops
     * any event emitted while nobody is subscribed.
     */
    private val appSwitchSubject = PublishSubject.create<BelbeTorEvent>()

    /**
     * Emits each item the server confirms as added, after the item is already in the published
     * list.
     */
    private val addedItems = PublishSubject.create<BelbeTorShoppingListItem>()

    /**
     * Lazy, so the translation is looked up only on first use; every later failure reuses the same
     * Throwable instance.
     */
    private val genericError: Throwable by lazy {
        VigoError(languageCenter.getString(Strings.genericErrorKey, Strings.genericErrorFallback))
    }

    private val notReadyForPaymentError: Throwable by lazy {
        VigoError(languageCenter.getString(Strings.notReadyForPaymentKey, Strings.notReadyForPaymentFallback))
    }

    /**
     * Like configure and pay, this only emits an AppSwitch event built by getUserAppSwitch; a
     * subscriber to observeEvents must act on it.
     */
    override fun locateStore(): Completable {
        return getUserAppSwitch(BelbeTorAppSwitch.LocateStore)
    }

    override fun configure(): Completable {
        return getUserAppSwitch(BelbeTorAppSwitch.Configure)
    }

    override fun pay(): Completable {
        return getUserAppSwitch(BelbeTorAppSwitch.Payment)
    }

    /**
     * Sends the barcode with an optional quantity, and a null quantity is passed through as is. On
     * success the server's item is added to the list, which republishes and caches it, and only
     * then is it announced on addedItems. After success or failure, finishJobOnDispose reloads the
     * list from the server.
     */
    override fun addItem(shoppingList: BelbeTorShoppingList, barcode: String, quantity: Int?): Completable {
        return service.addBelbeTorBasketItem(
            shoppingList.job.id,
            shoppingList.basketId,
            BelbeTorAddItemToBasketRequest(barcode, quantity)
        )
            .compose(getStoreTransformer())
            .doOnSubscribe {
                Timber.d("Adding item $barcode, quantity: $quantity")
            }
            .map { it.data }
            .doOnSuccess {
                Timber.d("Item added: $it")
            }
            .map { BelbeTorShoppingListItem(it, null) }
            .doOnSuccess {
                // Runs before addedItems emits, so listeners already find the item in the cached
                // list.
                addItemToList(shoppingList, it)
            }
            .doOnSuccess {
                addedItems.onNext(it)
            }
            .doOnError {
                Timber.e("Add item failed")
            }
            .ignoreElement()
            .compose(finishJobOnDispose(shoppingList.job.id))
    }

    /**
     * The job id travels inside the switch and ends up among the URL's query parameters.
     */
    override fun validatePayment(jobId: Int): Completable {
        return getUserAppSwitch(BelbeTorAppSwitch.PaymentValidation(jobId))
    }

    /**
     * Sends one batch of delete requests for the self-scan jobs that have a basket; with none, an
     * empty batch is still sent. A batch that returns normally can still fail through
     * BatchErrorChecker when a sub-response is not OK. The accepted jobs are refreshed only after
     * the batch completes without error.
     */
    override fun cancelAllBaskets(): Completable {
        return getBelbeTorJobs()
            .map { jobs -> jobs.filter { job -> job.basketId != null } }
            .map { jobs -> BatchRequest(BuildDeleteRequests(jobs)) }
            .flatMapCompletable { request ->
                service.sendBatch(request)
                    .compose(getStoreTransformer())
                    .doOnSuccess { Timber.d("Batch response: $it") }
                    .doOnSuccess { BatchErrorChecker().invoke(it) }
                    .ignoreElement()
            }
            .doOnSubscribe { Timber.d("Cancelling all baskets") }
            .doOnComplete { onAllBasketsCancelled() }
            .doOnError { Timber.e("Cancel baskets failed") }
            .andThen(jobControl.refreshJobs(JobTask.ACCEPTED_JOBS))
    }

    private fun onAllBasketsCancelled() {
        Timber.d("All baskets cancelled successfully")
    }

    private fun onItemRemoved() {
        Timber.d("Item removed successfully")
    }

    private fun onItemSetSoldOut() {
        Timber.d("Item successfully set sold out")
    }

    /**
     * Loads the baskets of the self-scan jobs in parallel and pairs each basket with its job by
     * position. The pairs and the current user become take-job requests sent as one batch. The
     * cache is cleared on subscribe, before any request, so observeShoppingList replays nothing
     * until a list is published again. The refresh is deferred, so its Completable is built only
     * after the batch succeeds.
     */
    override fun resetAllJobs(): Completable {
        val jobsWithBaskets = getBelbeTorJobs()
            .map { jobs -> jobs.filter { it.basketId != null } }
            .flatMap { allJobs ->
                val baskets = allJobs.mapNotNull { job ->
                    job.basketId?.let { basketId -> getBasket(job.id, basketId) }
                }

                // The no-basket case gets an explicit empty list, because Single.zip needs at
                // least one source to produce a value.
                val zipped: Single<List<BelbeTorBasket>> = if (baskets.isEmpty()) {
                    Single.just(emptyList())
                } else {
                    Single.zip(baskets) { array -> array.map { it as BelbeTorBasket } }
                }

                // The pairing depends on order. The baskets were built from allJobs with
                // mapNotNull, and every job left after the filter has a basketId, so both lists
                // line up index by index. Example: jobs [7, 9] give baskets [b7, b9] and pairs
                // (b7, 7), (b9, 9).
                zipped.zipWith(Single.just(allJobs))
                    .map { (loadedBaskets, jobs) -> loadedBaskets.zip(jobs) }
            }

        // The basket and job lists are split apart again to build jobs, then combined with the
        // user to build the requests.
        return jobsWithBaskets.zipWith(userControl.getUser())
            .map { (basketJobs, user) -> BuildTakeJobRequests(BuildJobsFromBaskets(basketJobs.map { it.first } to basketJobs.map { it.second }) to user) }
            .map { requests -> BatchRequest(requests) }
            .flatMapCompletable { request ->
                service.sendBatch(request)
                    .compose(getStoreTransformer())
                    .doOnSuccess { Timber.d("Batch response: $it") }
                    .doOnSuccess { BatchErrorChecker().invoke(it) }
                    .ignoreElement()
            }
            .doOnSubscribe { cache.clear() }
            .doOnSubscribe { Timber.d("Resetting all jobs") }
            .doOnComplete { onJobsReset() }
            .doOnError { Timber.e("Reset jobs failed") }
            .andThen(Completable.defer {
                jobControl.refreshJobs(JobTask.ACCEPTED_JOBS)
            })
    }

    private fun onJobsReset() {
        Timber.d("All jobs reset successfully")
    }

    /**
     * Deferred, so a missing basketItem fails the Completable with genericError on subscription
     * instead of throwing to the caller. On subscribe the list is changed before the server
     * answers: the item leaves its section and, if it has a job item, returns as a job-only entry.
     * The list is reloaded from the server afterwards, whatever the outcome.
     */
    override fun removeFromBasket(shoppingList: BelbeTorShoppingList, item: BelbeTorShoppingListItem): Completable {
        return Completable.defer {
            val basketItem = item.basketItem ?: throw genericError
            service.deleteBelbeTorBasketItem(shoppingList.job.id, shoppingList.basketId, basketItem.id)
                .compose(getNetworkTransformer())
        }
            .doOnSubscribe {
                Timber.d("Removing item $item")
            }
            .doOnSubscribe {
                markItemOnList(shoppingList, item)
            }
            .doOnComplete {
                onItemRemoved()
            }
            .doOnError {
                Timber.e("Remove item failed")
            }
            .compose(finishJobOnDispose(shoppingList.job.id))
    }


    /**
     * Unlike removeFromBasket, a missing basketItem throws genericError straight to the caller of
     * this method, before any Completable exists.
     */
    override fun updateItemQuantity(
        shoppingList: BelbeTorShoppingList,
        item: BelbeTorShoppingListItem,
        quantity: Int
    ): Completable {
        val basketItem = item.basketItem ?: throw genericError

        return updateBasketItemQuantity(shoppingList, basketItem, quantity)
    }

    /**
     * On subscribe the item is published with the new amount and flag false; when the server
     * answers, its returned item is published with flag true. After a failure the changed amount
     * stays until the reload from finishJobOnDispose replaces the list.
     */
    private fun updateBasketItemQuantity(
        shoppingList: BelbeTorShoppingList,
        basketItem: BelbeTorBasketItem,
        quantity: Int
    ): Completable {
        return Single.defer {
            service.updateBelbeTorBasketItemQuantity(
                shoppingList.job.id,
                shoppingList.basketId,
                basketItem.id,
                BelbeTorUpdateItemQuantityRequest(quantity)
            )
                .compose(getStoreTransformer())
        }
            .doOnSubscribe {
                Timber.d("Updating quantity of $basketItem to $quantity")
            }
            .doOnSubscribe {
                updateItemFlag(shoppingList, basketItem.copy(amount = quantity), false)
            }
            .map { it.data }
            .doOnSuccess {
                Timber.d("Quantity updated: $it")
            }
            .doOnSuccess {
                updateItemFlag(shoppingList, it, true)
            }
            .doOnError {
                Timber.e("Quantity update failed")
            }
            .ignoreElement()
            .compose(finishJobOnDispose(shoppingList.job.id))
    }


    /**
     * Every published list passes through here, and each observer filters it by job id.
     */
    private val listUpdates = PublishSubject.create<BelbeTorShoppingList>()
    /**
     * hide() prevents callers from casting back to the subject and emitting items themselves.
     */
    override fun observeAddedItems(): Observable<BelbeTorShoppingListItem> = addedItems.hide()

    /**
     * A cached list for the job is replayed first, and live updates follow. Without a cache entry
     * the observer waits for the next publish, for example the one loadShoppingList triggers.
     * Delivery moves to the main-thread scheduler.
     */
    override fun observeShoppingList(jobId: Int): Observable<BelbeTorShoppingList> {
        val observable = listUpdates
            .hide()
            .filter { it.job.id == jobId }

        val list = cache[jobId]
        if (list != null) {
            return observable.startWith(list).observeOn(schedulers.mainThread())
        }

        return observable.observeOn(schedulers.mainThread())
    }


    /**
     * Holds the single active load. A new loadShoppingList disposes the previous one, so an older
     * response can no longer publish once a newer load has started.
     */
    private var subscription: Disposable? = null

    /**
     * Fire-and-forget: a failure is only logged, and observers receive no update.
     */
    override fun loadShoppingList(jobId: Int) {
        subscription?.dispose()

        subscription = loadShoppingLists(jobId)
            .subscribe({
                publishShoppingList(it)
            }, {
                Timber.e("Shopping list error")
            })
    }

    /**
     * Flattens the accepted jobs and keeps the self-scan ones; if none match, the result is an
     * empty list rather than an error.
     */
    override fun getBelbeTorJobs(): Single<List<Job>> {
        return jobControl.getJobs(JobTask.ACCEPTED_JOBS)
            .toObservable()
            .flatMapIterable { it }
            .filter { it.isBelbeTor }
            .toList()
    }

    /**
     * Clears only the configured flag; the store id and the onboarding flag stay.
     */
    override fun resetConfiguration() {
        saveConfigured(sharedPreferences, false)
    }

    /**
     * Fails with notReadyForPaymentError at the first self-scan job that is not ready; with no
     * self-scan jobs it completes.
     */
    override fun checkReadyForPayment(): Completable {
        return getBelbeTorJobs()
            .doOnSuccess { jobs ->
                for (job in jobs) {
                    if (!job.isReadyForPayment) {
                        throw notReadyForPaymentError
                    }
                }
            }
            .ignoreElement()
    }

    /**
     * Dispatches on the last path segment only, so a URI ending in /status goes to handleStatus
     * whatever precedes that segment. A URI without a path is logged as an error. Each handler
     * reads its own query parameters.
     */
    override fun handleUri(uri: Uri) {
        val logger = Timber.Forest
        logger.d("Handling self scan uri: $uri")

        uri.lastPathSegment?.let { path ->
            logger.d("Self scan path: $path")
            when (path) {
                "locate_store_success" -> handleLocateStoreSuccess(uri)
                "payment_failed" -> handlePaymentFailed(uri)
                "status" -> handleStatus(uri)
                "payment_success" -> handlePaymentSuccess(uri)
                "payment_cancelled" -> handlePaymentCancelled(uri)
                "edit_job" -> handleEditJob(uri)
                "locate_store_cancelled" -> handleLocateStoreCancelled()
                else -> logger.e("Unhandled Self Scan path: $path")
            }
        } ?: logger.e("Path was empty")
    }

    /**
     * A missing or blank code does nothing. CONFIGURATION_SUCCESS stores configured as true and
     * emits ConfigurationSuccessful. Any other code stores false and looks up
     * app_self_scan_errors.error_ plus the lowercased code, so USER_BLOCKED uses
     * error_user_blocked, with defaultErrorMessage as fallback. A blank message emits no event.
     */
    private fun handleStatus(uri: Uri) {
        val code = uri.getQueryParameter("code").nullIfBlank()
        if (code != null) {
            Timber.d("Self scan status: $code")
            val success = code == "CONFIGURATION_SUCCESS"
            saveConfigured(sharedPreferences, success)
            if (success) {
                showAppSwitch(BelbeTorEvent.ConfigurationSuccessful)
            } else {
                val message = languageCenter.translate(
                    "app_self_scan_errors.error_" + code.lowercase(),
                    defaultErrorMessage(code)
                ).nullIfBlank()
                if (message != null) {
                    showAppSwitch(BelbeTorEvent.Error(message))
                }
            }
        }
    }

    /**
     * Built-in fallback texts for the known status codes; any other code, including null, gets the
     * unknown-error text.
     */
    private fun defaultErrorMessage(code: String?): String {
        return when (code) {
            "INVALID_USER" -> "Ukendt bruger"
            "NOT_LOGGED_IN" -> "Ikke logget ind"
            "USER_BLOCKED" -> "Bruger blokeret"
            "NO_PAYMENT_PROVIDERS" -> "Betalingsmiddel ikke registereret"
            "INVALID_APP_VERSION" -> "Forkert app version"
            else -> "Ukendt fejl"
        }
    }

    /**
     * job_id must parse as an Int; otherwise the link is ignored and no event is emitted.
     */
    private fun handleEditJob(uri: Uri) {
        uri.getQueryParameter("job_id")?.toIntOrNull()?.let { jobId ->
            showAppSwitch(BelbeTorEvent.EditBasket(jobId))
        }
    }

    private fun handleLocateStoreCancelled() {
        showAppSwitch(BelbeTorEvent.LocateStore.Cancelled)
    }

    /**
     * The id is saved before the event is emitted, so a listener that reads state already sees it.
     * A missing or non-numeric store_id is ignored.
     */
    private fun handleLocateStoreSuccess(uri: Uri) {
        uri.getQueryParameter("store_id")?.toIntOrNull()?.let { storeId ->
            saveStoreId(sharedPreferences, storeId)
            showAppSwitch(BelbeTorEvent.LocateStore.Success(storeId))
        }
    }

    private fun handlePaymentCancelled(uri: Uri) {
        Timber.d("Payment cancelled: $uri")
        showAppSwitch(BelbeTorEvent.Payment.Cancelled)
    }

    private fun handlePaymentFailed(uri: Uri) {
        Timber.d("Payment failed: $uri")
        showAppSwitch(BelbeTorEvent.Payment.Failure)
    }

    private fun handlePaymentSuccess(uri: Uri) {
        Timber.d("Payment successful: $uri")
        showAppSwitch(BelbeTorEvent.Payment.Success)
    }

    /**
     * Both this and getStoreTransformer configure the shared transformer with ioScheduler and the
     * "self_scan_list" error tag.
     */
    private fun getNetworkTransformer(): CompletableTransformer = apiTransformerFactory.configuredCompletableTransformer {
        it.scheduler = ioScheduler
        it.errorTag = "self_scan_list"
    }

    private fun <T> getStoreTransformer(): SingleTransformer<T, T> = apiTransformerFactory.configuredSingleTransformer {
        it.scheduler = ioScheduler
        it.errorTag = "self_scan_list"
    }

    /**
     * A scheduler backed by one dedicated thread, created together with the controller.
     */
    private val ioScheduler = Schedulers.from(Executors.newSingleThreadExecutor())

    /**
     * Last published list per job id; written by publishShoppingList, replayed by
     * observeShoppingList and cleared by resetAllJobs.
     */
    private val cache = SparseArray<BelbeTorShoppingList>()

    /**
     * Finds the job among the accepted jobs, then builds its list from the server's basket.
     */
    private fun loadShoppingLists(jobId: Int): Single<BelbeTorShoppingList> = jobControl.getJob(JobTask.ACCEPTED_JOBS, jobId)
        .flatMap {
            getListsByJobId(it)
        }

    /**
     * A job without a basketId yields a Single that fails with genericError rather than emitting
     * an empty list.
     */
    private fun getListsByJobId(job: Job): Single<BelbeTorShoppingList> {
        val basketId = job.basketId

        val basket = if (basketId != null) {
            getBasket(job.id, basketId)
        } else {
            null
        } ?: return Single.error(genericError)

        return basket.map { buildShoppingList(it, job) }
    }

    /**
     * Requests the items together with their job items, which buildShoppingList needs in order to
     * match basket items to job items.
     */
    override fun getBasket(jobId: Int, basketId: Int): Single<BelbeTorBasket> {
        return service
            .getBelbeTorBasket(jobId, basketId, "items,items.job_item")
            .compose(getStoreTransformer())
            .doOnSubscribe {
                Timber.d("Getting basket $basketId for job $jobId")
            }
            .map { it.data }
            .doOnSuccess {
                Timber.d("Got basket: $it")
            }
            .doOnError {
                Timber.e("Get basket failed")
            }
    }

    /**
     * Basket items are grouped into sections by item status. Job items that no basket item claimed
     * are grouped by their own status. Example: job items 1 (ON_LIST) and 2 (SOLD_OUT), with a
     * basket item linked to 2. Item 2 appears once, beside its basket item, and item 1 appears in
     * its department's section.
     */
    private fun buildShoppingList(basket: BelbeTorBasket, job: Job): BelbeTorShoppingList {
        // A mutable copy keyed by job item id, so each claimed job item can be removed and appears
        // only once.
        val jobItems = job.items.associateBy { it.id }.toMutableMap()
        Timber.d("Building shopping list for basket: $basket, job items: $jobItems")

        // Basket items take over the matching job items that are no longer on the list
        val sections = basket.items.orEmpty()
            .map { basketItem ->
                val jobItem = basketItem.jobItem?.id?.let {
                    jobItems[it]?.takeIf { item -> item.status != Job.Item.Status.ON_LIST }?.also {
                        jobItems.remove(it.id)
                    }
                }

                BelbeTorShoppingListItem(basketItem, jobItem)
            }
            .groupBy { it.getItemStatus() }
            .map {
                val status = it.key
                BelbeTorShoppingList.Section(
                    status,
                    status.getStatusLabel(languageCenter),
                    status.statusSortOrder(),
                    it.value
                )
            }
            .toMutableList()

        // Remaining job items; those still on the list are grouped by department
        val jobItemSections = jobItems.values.groupBy { it.status }.flatMap {
            val jobItemStatus = it.key
            val status = jobItemStatus.toSectionStatus()

            // first() always finds an element, because groupBy never creates an empty group. The
            // section takes its name and sort value from that first item.
            if (status == BelbeTorShoppingList.Status.ON_LIST) {
                it.value.groupBy { jobItem -> jobItem.departmentId }.map { dept ->
                    val first = dept.value.first()

                    BelbeTorShoppingList.Section(
                        status,
                        first.departmentName,
                        first.departmentSort,
                        dept.value.map { values ->
                            BelbeTorShoppingListItem(null, values)
                        }
                    )
                }
            } else {
                listOf(
                    BelbeTorShoppingList.Section(
                        status,
                        status.getStatusLabel(languageCenter),
                        status.statusSortOrder(),
                        it.value.map { jobItem -> BelbeTorShoppingListItem(null, jobItem) }
                    )
                )
            }
        }

        // Basket sections come first, then job-item sections. Each section stores its sort value,
        // but the list is not sorted here.
        val mergedSections = sections + jobItemSections
        Timber.d("Shopping list sections: $mergedSections")

        // A job without a basketId throws genericError here, which fails the enclosing Single's
        // map step.
        return BelbeTorShoppingList(
            job,
            job.basketId ?: throw genericError,
            basket,
            basket.total,
            mergedSections,
            job.enableReplacementItems
        )
    }

    /**
     * Publishes the list that the updateItemFlag extension returns for this item and flag, which
     * also replaces the cache entry.
     */
    private fun updateItemFlag(
        list: BelbeTorShoppingList,
        item: BelbeTorBasketItem,
        flag: Boolean
    ) {
        publishShoppingList(
            list.updateItemFlag(
                item,
                flag
            )
        )
    }

    /**
     * Removes the item. If it has a job item, that job item's status is set to ON_LIST in place,
     * and the item is added back without its basket item. An item without a job item simply
     * disappears.
     */
    private fun markItemOnList(list: BelbeTorShoppingList, item: BelbeTorShoppingListItem) {
        var updatedList = list.removeItem(item)

        item.jobItem?.let {
            it.setStatus(Job.Item.Status.ON_LIST)

            updatedList = updatedList.addItemToSection(
                item.copy(basketItem = null),
                languageCenter
            )
        }

        publishShoppingList(updatedList)
    }

    /**
     * Only items that have a job item change. The job item's status is mutated to SOLD_OUT or
     * ON_LIST before the item is re-added to the list.
     */
    internal fun updateListItem(
        list: BelbeTorShoppingList,
        item: BelbeTorShoppingListItem,
        soldout: Boolean
    ) {
        item.jobItem?.let {
            val removedList = list.removeItem(item)

            it.setStatus(if (soldout) Job.Item.Status.SOLD_OUT else Job.Item.Status.ON_LIST)

            val publishList = removedList.addItemToSection(
                item,
                languageCenter
            )

            publishShoppingList(publishList)
        }
    }

    private fun addItemToList(list: BelbeTorShoppingList, item: BelbeTorShoppingListItem) {
        publishShoppingList(
            list.addItemToSection(
                item,
                languageCenter
            )
        )
    }

    /**
     * Deferred, so an item without a job item fails with genericError on subscription rather than
     * when this method is called.
     */
    override fun setItemSoldOut(
        shoppingList: BelbeTorShoppingList,
        item: BelbeTorShoppingListItem,
        soldOut: Boolean
    ): Completable {
        return Completable.defer {
            markItemSoldOut(item, shoppingList, soldOut)
        }
    }

    /**
     * The list changes on subscribe, before the server call finishes. The reload from
     * finishJobOnDispose later replaces it with the server's view, also after a failure.
     */
    private fun markItemSoldOut(
        item: BelbeTorShoppingListItem,
        shoppingList: BelbeTorShoppingList,
        soldOut: Boolean
    ): Completable {
        val jobItem = item.jobItem ?: throw genericError

        return jobControl.setItemSoldOut(shoppingList.job, jobItem, soldOut)
            .doOnSubscribe {
                Timber.d("Setting item $item sold out: $soldOut")
            }
            .doOnSubscribe {
                updateListItem(shoppingList, item, soldOut)
            }
            .doOnComplete {
                onItemSetSoldOut()
            }
            .doOnError {
                Timber.e("Sold out failed")
            }
            .compose(finishJobOnDispose(shoppingList.job.id))
    }

    /**
     * The cache is written before emitting, so a subscriber that calls observeShoppingList in
     * response gets this same list replayed.
     */
    private fun publishShoppingList(list: BelbeTorShoppingList) {
        cache.put(list.job.id, list)
        listUpdates.onNext(list)
    }

    private fun showAppSwitch(event: BelbeTorEvent) {
        appSwitchSubject.onNext(event)
    }

    override fun setFirstJobOnboardingShown() {
        saveFirstJobOnboardingShown(sharedPreferences, true)
    }

    override fun observeEvents(): Observable<BelbeTorEvent> = appSwitchSubject.hide()

    /**
     * Unlike loadShoppingList, this uses the given job without fetching it again, and errors reach
     * the caller.
     */
    override fun reloadShoppingList(completedJob: Job): Completable {
        return getListsByJobId(completedJob)
            .doOnSuccess { publishShoppingList(it) }
            .ignoreElement()
    }

    /**
     * The user id is hashed with SHA-256 before it goes into the URL, and each query parameter of
     * the switch is appended as &key=value. Example: path p with parameters {a=1} gives apiBaseUrl
     * + /apps/scanselv/vigo/p?user_id=<hash>&a=1. The URI is only emitted as an AppSwitch event;
     * nothing is opened here.
     */
    private fun getUserAppSwitch(appSwitch: BelbeTorAppSwitch): Completable {
        return userControl.getUser()
            .map { user -> sha256Digest.digest(user.id.toString()) }
            .map { userId ->
                StringBuilder().apply {
                    append(config.apiBaseUrl)
                    append("/apps/scanselv/vigo/")
                    append(appSwitch.path)
                    append("?user_id=$userId")

                    appSwitch.queryParameters.forEach {
                        append("&${it.key}=${it.value}")
                    }
                }.toString()
            }
            .map { url -> url.toUri() }
            .doOnSuccess { uri -> Timber.d("Self scan app switch: $uri") }
            .map { uri -> BelbeTorEvent.AppSwitch(uri) }
            .doOnSuccess { showAppSwitch(it) }
            .ignoreElement()
    }

    // Reloads the job's shopping list once the operation has finished
    private fun finishJobOnDispose(jobId: Int): CompletableTransformer {
        // doFinally runs after completion, error or disposal, so the list is reloaded in all three
        // cases; loadShoppingList disposes any earlier load first.
        return CompletableTransformer { upstream ->
            upstream.doFinally {
                loadShoppingList(jobId)
            }
        }
    }

    /**
     * Built once; restricts the scanner to the three listed formats.
     */
    private val barcodeOptions: BarcodeScannerOptions = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(32, 64, 128)
        .build()

    /**
     * Looks only at self-scan jobs not yet ready for payment. LeftStoreLocation is emitted when
     * the nearest store differs from the saved store id or no id is saved, and its flag says
     * whether any basket of those jobs has items. If there are no such jobs or no nearest store,
     * one Maybe is empty and the zip completes without an event. The caller must keep the returned
     * Disposable to stop the check.
     */
    override fun observeStoreLocation(): Disposable {
        val hasBasketItems = getBelbeTorJobs()
            .map { jobs -> jobs.filter { !it.isReadyForPayment } }
            .compose(getStoreTransformer())
            .filter { it.isNotEmpty() }
            .map { jobs -> jobs to jobs.any { it.basketId != null } }
            .flatMap { (jobs, hasBaskets) ->
                if (!hasBaskets) {
                    // Without baskets, false is passed on and no basket is loaded.
                    Maybe.just(hasBaskets)
                } else {
                    val baskets = jobs.mapNotNull { job ->
                        job.basketId?.let { basketId -> getBasket(job.id, basketId) }
                    }

                    val zipped: Single<List<BelbeTorBasket>> = if (baskets.isEmpty()) {
                        Single.just(emptyList())
                    } else {
                        Single.zip(baskets) { array -> array.map { it as BelbeTorBasket } }
                    }

                    // A basket whose items are null or empty counts as empty.
                    zipped.toMaybe()
                        .map { loadedBaskets -> loadedBaskets.any { !it.items.isNullOrEmpty() } }
                }
            }

        // Compares only the nearest store found for the latest known location.
        val leftStore = locationProvider.getLatestLocation()
            .flatMapMaybe { location -> storeControl.findNearestStores(location.location) }
            .map { store ->
                val storeId = state.storeId
                // A missing saved store id counts as having left the store.
                storeId == null || store.internalId != storeId
            }

        return hasBasketItems.zipWith(leftStore).subscribeBy(
            onError = { Timber.e("Store location check failed") },
            onComplete = { Timber.d("Store location check completed") },
            onSuccess = { (itemsInBasket, hasLeftStore) ->
                if (hasLeftStore) {
                    showAppSwitch(BelbeTorEvent.LeftStoreLocation(itemsInBasket))
                }
            }
        )
    }

    private fun saveConfigured(prefs: SharedPreferences, configured: Boolean) {
        prefs.edit().putBoolean("self_scan_configured", configured).apply()
    }

    /**
     * A null id removes the key rather than storing a value.
     */
    private fun saveStoreId(prefs: SharedPreferences, storeId: Int?) {
        val edit = prefs.edit()
        storeId?.let { edit.putInt("self_scan_store_id", it) } ?: edit.remove("self_scan_store_id")
        edit.apply()
    }

    private fun saveFirstJobOnboardingShown(prefs: SharedPreferences, value: Boolean) {
        prefs.edit().putBoolean("self_scan_did_show_first_job_onboarding", value).apply()
    }

    private fun isConfigured(prefs: SharedPreferences): Boolean = prefs.getBoolean("self_scan_configured", false)

    private fun isFirstJobOnboardingShown(prefs: SharedPreferences): Boolean = prefs.getBoolean("self_scan_did_show_first_job_onboarding", false)

    /**
     * Zero or below reads as no store, including the -1 default for a missing key.
     */
    private fun storeId(prefs: SharedPreferences): Int? = prefs.getInt("self_scan_store_id", -1).let { if (it <= 0) null else it }

    /**
     * Recomputed from preferences on every read, so it reflects the latest writes. The third value
     * is true while the first-job onboarding has not been shown.
     */
    override val state: BelbeTorState get() = BelbeTorState(
        isConfigured(sharedPreferences), storeId(sharedPreferences), !isFirstJobOnboardingShown(sharedPreferences)
    )

    
    object NoActiveJobsLogger : () -> Unit {
        override fun invoke() = Timber.d("There either are no active selvscan jobs or no nearest store.")
    }
    
    object QuantityUpdateLogger : (BelbeTorBasketItem?) -> Unit {
        override fun invoke(item: BelbeTorBasketItem?) = Timber.d("Item quantity updated successfully: $item")
    }
    
    object QuantityUpdateErrorLogger : (Throwable?) -> Unit {
        override fun invoke(it: Throwable?) = Timber.e(it, "Error updating item quantity")
    }
    
    // Other helper classes
    object BasketItemMapper : (DataResponse<BelbeTorBasketItem>) -> BelbeTorBasketItem? {
        override fun invoke(it: DataResponse<BelbeTorBasketItem>): BelbeTorBasketItem? {
            return it.data
        }
    }
    
    /**
     * Keeps STARTED jobs only, so READY_FOR_PAYMENT jobs are dropped.
     */
    object StartedJobFilter : (List<Job>) -> List<Job> {
        override fun invoke(jobs: List<Job>): List<Job> {
            return jobs.filter { job ->
                job.status == Job.Status.STARTED
            }
        }
    }
    
    /**
     * hasPending is true when any item of any job is not ON_LIST; with no items it is false.
     * Example: items ON_LIST and SOLD_OUT give true.
     */
    object JobItemsPendingCheck : (List<Job>) -> Pair<List<Job>, Boolean> {
        override fun invoke(allJobs: List<Job>): Pair<List<Job>, Boolean> {
            val allItems = mutableListOf<Job.Item>()
            allJobs.forEach { job ->
                allItems.addAll(job.items)
            }
            
            val hasPending = allItems.isNotEmpty() && allItems.any { item ->
                item.status != Job.Item.Status.ON_LIST
            }
            
            return allJobs to hasPending
        }
    }
    
    /**
     * True only if some basket has items and its status is STARTED; an empty list gives false.
     */
    object StartedBasketCheck : (List<BelbeTorBasket>) -> Boolean {
        override fun invoke(baskets: List<BelbeTorBasket>): Boolean {
            return baskets.isNotEmpty() && baskets.any { basket ->
                basket.items?.isNotEmpty() == true && basket.status == BelbeTorBasket.Status.STARTED
            }
        }
    }
    
    object LocationErrorLogger : (Throwable) -> Unit {
        override fun invoke(it: Throwable) = Timber.e(it, "Error checking location")
    }
    
    object ObjectArrayToListMapper : (Array<Any>) -> List<Any> {
        override fun invoke(it: Array<Any>): List<Any> {
            return it.toList()
        }
    }
    
    object ListToIterable : (List<Any>) -> Iterable<Any> {
        override fun invoke(it: List<Any>): Iterable<Any> {
            return it.asIterable()
        }
    }
    
    object CancelBasketsLogger : (Disposable?) -> Unit {
        override fun invoke(disposable: Disposable?) {
            Timber.d("Cancelling all baskets...")
        }
    }
    
    object CancelBasketsErrorLogger : (Throwable?) -> Unit {
        override fun invoke(it: Throwable?) {
            Timber.e(it, "Error cancelling all baskets")
        }
    }

    // Throws the error of the first failed response that carries a body
    inner class BatchErrorChecker : (List<BatchResponse>) -> Unit {
        /**
         * Failed responses without a body are skipped. The message is looked up under a key built
         * from error_type for "self_scan_list", with the server message as fallback. Throwing here
         * inside doOnSuccess turns a returned batch into an error of the stream.
         */
        override fun invoke(it: List<BatchResponse>) {
            it.firstOrNull { response ->
                !ResponseStatus.isOk(response.status) && response.body != null
            }?.body?.let { responseBody ->
                throw VigoError(languageCenter.getString(
                    responseBody.error_type.toErrorKey("self_scan_list"), responseBody.message))
            }
        }
    }

    object NonEmptyCheck : (List<Job>) -> Boolean {
        override fun invoke(it: List<Job>) = it.isNotEmpty()
    }
}
