/*
 * Drives the order checkout screen for two modes, home delivery and in-store collect, chosen once
 * from the saved state. The screen's setters and loaders fill two immutable state objects, one per
 * mode, which are replaced by copy on every change. prepareDelivery or prepareCollect then fetch
 * the available dates and build a price-change notice. completeOrder turns the current state into
 * a CreateOrderRequest, or an Invalid result, and a separate sendCreateOrder call submits it. Rx
 * work is added to the inherited disposables, and loadStoreAction and resetOrder should run before
 * the getters and completeOrder are relied on.
 */
package dk.zalroza.rema1000.app.fragment.order.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import repository.ContactInfoRepository
import services.SessionManager
import control.ShoppingListControl
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.analytics.AnalyticsListener
import dk.zalroza.rema1000.data.control.StoreControl
import dk.zalroza.rema1000.model.Store
import dk.zalroza.rema1000.model.StoreAvailableTimeSlot
import dk.zalroza.rema1000.model.StoreTime
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.job.JobDate
import dk.zalroza.rema1000.model.job.OrderCreationInfo
import dk.zalroza.rema1000.model.job.OrderMode
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList
import dk.zalroza.rema1000.model.user.User
import dk.zalroza.rema1000.model.user.UserAddress
import dk.zalroza.rema1000.service.error.AlertRetryHandler
import dk.zalroza.rema1000.service.request.CreateOrderRequest
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import language.LanguageCenter
import logging.Logger
import org.joda.time.LocalDate
import app.resources.ResourceIds2
import app.flags.CollectOrderState
import app.util2.DateTimeUtils
import app.util2.RxUtils
import app.util2.ValidationUtils
import app.viewmodel.DisposableViewModel

class OrderViewModel(
    private val userControl: SessionManager,
    private val shoppingListControl: ShoppingListControl,
    private val jobControl: ContactInfoRepository,
    private val storeControl: StoreControl,
    private val languageCenter: LanguageCenter,
    private val analytics: AnalyticsListener,
    savedStateHandle: SavedStateHandle
) : DisposableViewModel() {

    /**
     * Holds the subscription of the most recent prepare call, so that a newer prepare call can
     * dispose the older one before it delivers.
     */
    private var currentDisposable: Disposable? = null

    /**
     * Each saved-state value is read on first access only, falling back to DELIVERY, -1L or -1
     * when the key is absent.
     */
    private val orderModeLazy = lazy { savedStateHandle.get<OrderMode>("order_mode") ?: OrderMode.DELIVERY }
    private val shoppingListIdLazy = lazy { savedStateHandle.get<Long>("shopping_list_id") ?: -1L }
    private val orderIdLazy = lazy { savedStateHandle.get<Int>("order_id") ?: -1 }

    private val shoppingListId by shoppingListIdLazy
    private val orderId by orderIdLazy

    val orderMode by orderModeLazy

    /**
     * Both states are replaced through copy rather than mutated, so a snapshot taken into a local
     * stays consistent for the rest of a method.
     */
    private var deliveryOrderState = DeliveryOrderState()
    private var collectOrderState = CollectOrderState()

    /**
     * The defer makes every subscription, including each retry, fetch the list again using the id
     * as it is at subscribe time.
     */
    private fun createShoppingListSource(): Single<ShoppingList> =
        Single.defer { shoppingListControl.getListSynced(shoppingListId) }

    /**
     * Only stores with collect active are passed to onSuccess.
     */
    fun loadStores(onSuccess: (List<Store>) -> Unit, onError: (Throwable) -> Unit) {
        disposables += storeControl.loadStores().map { stores -> stores.filter { store -> store.isCollectActive } }
            .subscribeBy(onError, onSuccess)
    }

    fun loadStore(storeId: Int, onSuccess: (Store) -> Unit, onError: (Throwable) -> Unit) {
        disposables += storeControl.loadStoreDetails(storeId).subscribeBy(onError, onSuccess)
    }

    /**
     * Returns without calling either callback when no address is selected. A positive reorderId
     * updates the existing job instead of creating one from the shopping list, and that path
     * leaves priceChangeDisclaimer unchanged.
     */
    fun prepareDelivery(context: Context, onSuccess: (OrderCreationInfo) -> Unit, onError: (Throwable) -> Unit) {
        val address = deliveryOrderState.selectedAddress ?: return
        val addressId = address.id

        val source: Single<OrderCreationInfo> =
            if (deliveryOrderState.reorderId > 0) {
                jobControl.updateJob(deliveryOrderState.reorderId, addressId)
            } else {
                createShoppingListSource().flatMap { shoppingList ->
                    jobControl.createJob(shoppingList.remoteId.toLong(), addressId).doOnSuccess { orderCreationInfo ->
                        val dates = orderCreationInfo.times.map { it.date }
                        deliveryOrderState = deliveryOrderState.copy(priceChangeDisclaimer = buildPriceChangeMessage(shoppingList, dates))
                    }
                }
            }

        // Because doOnSubscribe sits below retryWhen here, it runs once per call, not on each
        // retry. Both paths store the result in the delivery state before onSuccess runs.
        disposables += source.retryWhen(AlertRetryHandler.create(context))
            .doOnSubscribe {
                // Only the latest preparation request is kept alive
                currentDisposable?.dispose()
                currentDisposable = it
            }
            .doOnSuccess { orderCreationInfo -> deliveryOrderState = deliveryOrderState.copy(orderCreationInfo = orderCreationInfo) }
            .subscribeBy(onError, onSuccess)
    }

    /**
     * Returns without a callback when no store is selected. The store times it emits also feed the
     * collect price-change notice.
     */
    fun prepareCollect(context: Context, onSuccess: (List<StoreTime>) -> Unit, onError: (Throwable) -> Unit) {

        val store = collectOrderState.selectedStore ?: return
        val storeId = store.remoteId

        // Here doOnSubscribe sits above retryWhen, so each resubscription by the retry handler
        // replaces currentDisposable again.
        disposables += createShoppingListSource().doOnSubscribe {
            currentDisposable?.dispose()
            currentDisposable = it
        }.flatMap { shoppingList ->
            storeControl.loadStoresInArea(storeId, shoppingList.remoteId).doOnSuccess { storeTimes ->
                val dates = storeTimes.map { it.date }
                collectOrderState = collectOrderState.copy(priceChangeDisclaimer = buildPriceChangeMessage(shoppingList, dates))
            }
        }.retryWhen(AlertRetryHandler.create(context)).subscribeBy(onError, onSuccess)
    }


    /**
     * Picks the earliest price change that falls strictly before the last offered date. Example:
     * dates Mon, Tue and Wed, with changes on Tue and Fri, gives lastDate Wed, keeps only Tue and
     * formats Tue. It returns null when no item has a price change, no dates were given, or no
     * change comes before the last date.
     */
    private fun buildPriceChangeMessage(shoppingList: ShoppingList, dates: List<LocalDate>): String? {
        val priceChanges = shoppingList.items.mapNotNull { it.storeItem?.pricing }.filter { it.priceChangesOn != null }
        if (priceChanges.isEmpty()) return null

        val lastDate = dates.lastOrNull() ?: return null
        val priceChange = priceChanges.map { it to DateTimeUtils.parseIsoDate(it.priceChangesOn) }.filter { it.second.isBefore(lastDate) }
            .minByOrNull { it.second } ?: return null

        val pricing = priceChange.first
        // The date is wrapped in bold tags and formatted with the Danish locale before being
        // substituted into the translated template.
        val date = "<b>" + priceChange.second.toString("EEEE 'd.' d. MMMM", DateTimeUtils.danishLocale) + "</b>"

        return when (pricing.priceChangesType) {
            "campaign" -> {
                languageCenter.getTranslation(ResourceIds2.priceChangeCampaignKey, ResourceIds2.priceChangeCampaignDefault).format(date)
            }
            "normal" -> {
                languageCenter.getTranslation(ResourceIds2.priceChangeNormalKey, ResourceIds2.priceChangeNormalDefault).format(date)
            }
            else -> {
                // Thrown inside the doOnSuccess of a prepare call, this fails that Single, so it
                // reaches the retry handler and then onError.
                throw IllegalArgumentException("Unknown price change type: ${pricing.priceChangesType}")
            }
        }
    }

    /**
     * A shopping list id takes precedence over a job id. With neither, a warning is logged and no
     * callback fires.
     */
    fun sendCreateOrder(createOrderRequest: CreateOrderRequest, onSuccess: (Job) -> Unit, onError: (Throwable) -> Unit) {
        val source =
            if (createOrderRequest.shoppinglistId != null) {
                jobControl.createShoppingListOrder(createOrderRequest)
            } else if (createOrderRequest.jobId != null) {
                jobControl.createJobOrder(createOrderRequest)
            } else {
                Logger.warn("Missing job or shopping list id")
                return
            }
        disposables += source.subscribeBy(onError, onSuccess)
    }

    fun loadStoreAction(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {

        // Collect mode also loads suggested stores, and Params carries them alongside the user.
        val source = userControl.getUser().flatMap { user ->
            when (orderMode) {
                OrderMode.DELIVERY -> {
                    Single.just(Params(user))
                }
                OrderMode.COLLECT -> {
                    storeControl.loadStore(user.id).map { Params(user, it) }
                }
            }
        }

        // The state is updated before onSuccess, so the callback can read the getters. A null
        // phone number is stored as an empty string.
        disposables += source.subscribeBy(onError) {
            when (orderMode) {
                OrderMode.DELIVERY -> {
                    deliveryOrderState = deliveryOrderState.copy(addresses = it.user.addresses)
                }
                OrderMode.COLLECT -> {
                    collectOrderState = collectOrderState.copy(suggestedStores = it.suggestedStores, phoneNumber = it.user.phoneNumber ?: "")
                }
            }
            onSuccess()
        }
    }

    /**
     * The return inside apply leaves the whole method, because apply is inline. With no store
     * selected, onError is called and submitOrder is not reached.
     */
    private fun createCollectOrder(onComplete: (CreateOrderResult) -> Unit, onError: (Throwable) -> Unit) {
        val collectState = collectOrderState
        val createOrderRequest = CreateOrderRequest().apply {
            date = DateTimeUtils.formatIsoDate(collectState.selectedStoreTime?.date)
            time = "%s-%s".format(
                DateTimeUtils.formatTime(collectState.selectedStoreAvailableTimeSlot?.from),
                DateTimeUtils.formatTime(collectState.selectedStoreAvailableTimeSlot?.to)
            )
            isImmediateDelivery = true
            phoneNumber = collectState.phoneNumber
            phoneCountryCode = "+%s".format(collectState.phoneCountryCode)
            jobType = "collect"

            val store = collectState.selectedStore
            if (store != null) {
                storeId = store.remoteId
            } else {
                onError(Throwable("Store is missing"))
                return
            }
        }
        submitOrder(createOrderRequest, onComplete, onError)
    }

    /**
     * Each missing piece ends with an Invalid result through onComplete rather than onError. Only
     * a fully built request reaches submitOrder, or is returned directly for a reorder.
     */
    private fun createDeliveryOrder(onComplete: (CreateOrderResult) -> Unit, onError: (Throwable) -> Unit) {
        val deliveryState = deliveryOrderState
        val createOrderRequest = CreateOrderRequest()

        if (!DeliveryOrderValidator.isDeliveryValid(deliveryState)) {
            onComplete(CreateOrderResult.Invalid("Time invalid"))
            return
        }

        if (!deliveryState.comment.isNullOrBlank()) {
            createOrderRequest.comment = deliveryState.comment
        }

        // jobId is set here and again at the end. Both checks read the same snapshot, so they
        // agree.
        if (DeliveryOrderValidator.isIndexValid(deliveryState)) {
            createOrderRequest.jobId = deliveryState.reorderId
        }

        createOrderRequest.addressId = deliveryState.selectedAddress?.id

        when (deliveryState.deliveryType) {
            DeliveryOrderState.DeliveryType.IMMEDIATE -> {
                createOrderRequest.isImmediateDelivery = true
                val jobDate = deliveryState.orderCreationInfo?.times?.firstOrNull()

                if (jobDate == null) {
                    onComplete(CreateOrderResult.Invalid("Order creation info or times are missing"))
                    return
                }

                if (deliveryState.toImmediate == -1) {
                    onComplete(CreateOrderResult.Invalid("Time to is missing"))
                    return
                }
                createOrderRequest.date = DateTimeUtils.formatIsoDate(jobDate.date)
                // The window starts at the first from time and ends at the chosen to index.
                // Example: from times 10:00 and 11:00, to times 11:00 and 12:00, and toImmediate 1
                // give 10:00-12:00.
                createOrderRequest.time = "%s-%s".format(jobDate.intervalsFromTimes.first(), jobDate.intervalsToTimes[deliveryState.toImmediate])
            }
            DeliveryOrderState.DeliveryType.LATER -> {
                createOrderRequest.isImmediateDelivery = false

                val jobDate = deliveryState.selectedTime
                if (jobDate != null) {
                    createOrderRequest.date = DateTimeUtils.formatIsoDate(jobDate.date)

                    // A value of -1 marks a from or to index that has not been chosen yet.
                    if (deliveryState.from == -1) {
                        onComplete(CreateOrderResult.Invalid("Time from is missing"))
                        return
                    }
                    if (deliveryState.to == -1) {
                        onComplete(CreateOrderResult.Invalid("Time to is missing"))
                        return
                    }
                    createOrderRequest.time = "%s-%s".format(jobDate.intervalsFromTimes[deliveryState.from], jobDate.intervalsToTimes[deliveryState.to])
                } else {
                    onComplete(CreateOrderResult.Invalid("Date is missing"))
                    return
                }
            }
            DeliveryOrderState.DeliveryType.NOT_SPECIFIED -> {
                onComplete(CreateOrderResult.Invalid("Delivery type not specified"))
                return
            }
        }

        // A reorder is returned as Valid without submitOrder, so no shoppinglistId is set and no
        // age check is made.
        if (DeliveryOrderValidator.isIndexValid(deliveryState)) {
            createOrderRequest.jobId = deliveryState.reorderId
            onComplete(CreateOrderResult.Valid(createOrderRequest))
        } else {
            submitOrder(createOrderRequest, onComplete, onError)
        }
    }

    /**
     * The shoppinglistId is written into the request before the age lookup, so both result kinds
     * carry it. An empty Maybe completes with Valid, and an emitted age gives
     * AgeValidationRequired.
     */
    private fun submitOrder(createOrderRequest: CreateOrderRequest, onComplete: (CreateOrderResult) -> Unit, onError: (Throwable) -> Unit) {

        val source = createShoppingListSource().doOnSuccess { createOrderRequest.shoppinglistId = it.remoteId }.flatMapMaybe { loadMinAgeForList(it) }

        // An emitted age means the user must be age-validated before ordering
        disposables += source.subscribeBy(
            onError = onError,
            onComplete = { onComplete(CreateOrderResult.Valid(createOrderRequest)) },
            onSuccess = { onComplete(CreateOrderResult.AgeValidationRequired(it, createOrderRequest)) })
    }

    /**
     * Only items that are neither bought nor deleted count. Example: minimum ages 16 and 18 give
     * 18, which is emitted only when the user is not MitID validated. A maximum of 0 or no ages
     * gives an empty Maybe.
     */
    private fun loadMinAgeForList(shoppingList: ShoppingList): Maybe<Int> =
            userControl.getUser().flatMapMaybe { user ->
                val items = shoppingList.items.filter { !it.isBought && !it.isDeleted }
                val minAge = items.mapNotNull { it.storeItem?.minAge }.maxOrNull()?.takeIf { it > 0 && !user.isMitIDValidated }
                minAge?.let { Maybe.just(it) } ?: Maybe.empty()
            }

    /**
     * Dispatches on the mode fixed at creation. Only one of the two states is ever turned into a
     * request.
     */
    fun completeOrder(onComplete: (CreateOrderResult) -> Unit, onError: (Throwable) -> Unit) {
        when (orderMode) {
            OrderMode.DELIVERY -> createDeliveryOrder(onComplete, onError)
            OrderMode.COLLECT -> createCollectOrder(onComplete, onError)
        }
    }

    val collectPhoneNumber: String
        get() {
            return collectOrderState.phoneNumber
        }

    val collectStores: List<Store>
        get() {
            return collectOrderState.suggestedStores
        }

    val deliveryAddresses: List<UserAddress>
        get() {
            return deliveryOrderState.addresses
        }

    val deliveryComment: String?
        get() {
            return deliveryOrderState.comment
        }

    val orderCreationInfo: OrderCreationInfo?
        get() {
            return deliveryOrderState.orderCreationInfo
        }

    /**
     * Despite the name, this returns the price-change notice of the active mode, and it is null
     * until a prepare call has produced one.
     */
    val deliveryAddressText: String?
        get() {
            return when (orderMode) {
                OrderMode.DELIVERY -> {
                    deliveryOrderState.priceChangeDisclaimer
                }
                OrderMode.COLLECT -> {
                    collectOrderState.priceChangeDisclaimer
                }
            }
        }

    /**
     * Both flags depend only on whether a date is selected, not on deliveryType.
     */
    val isLaterDelivery: Boolean
        get() {
            return deliveryOrderState.selectedTime != null
        }

    val isImmediateDelivery: Boolean
        get() {
            return deliveryOrderState.selectedTime == null
        }

    /**
     * Delivery is checked with isDeliveryValid and collect with isAddressValid, each on its own
     * state.
     */
    fun isOrderValid(): Boolean {
        return when (orderMode) {
            OrderMode.DELIVERY -> {
                DeliveryOrderValidator.isDeliveryValid(deliveryOrderState)
            }
            OrderMode.COLLECT -> {
                DeliveryOrderValidator.isAddressValid(collectOrderState)
            }
        }
    }

    fun isPhoneNumberValid(phoneNumber: String): Boolean {
        // The check uses the country code held in the collect state.
        return ValidationUtils.isEightDigitNumber(phoneNumber, collectOrderState.phoneCountryCode)
    }

    fun setPhoneNumber(mobileNumber: String) {
        collectOrderState = collectOrderState.copy(phoneNumber = mobileNumber)
    }

    /**
     * Changing the store clears the chosen time and slot, since they belonged to the previous
     * store.
     */
    fun setStore(store: Store?) {
        collectOrderState = collectOrderState.copy(selectedStore = store, selectedStoreTime = null, selectedStoreAvailableTimeSlot = null)
    }

    fun setStoreTime(storeTime: StoreTime) {
        // A new time clears the slot chosen for the previous time.
        collectOrderState = collectOrderState.copy(selectedStoreTime = storeTime, selectedStoreAvailableTimeSlot = null)
    }

    fun setTimeSlot(timeSlot: StoreAvailableTimeSlot) {
        collectOrderState = collectOrderState.copy(selectedStoreAvailableTimeSlot = timeSlot)
    }

    fun setComment(comment: String?) {
        deliveryOrderState = deliveryOrderState.copy(comment = comment)
    }

    fun setDeliveryAddress(address: UserAddress) {
        deliveryOrderState = deliveryOrderState.copy(selectedAddress = address)
    }

    fun setDeliveryFrom(from: Int) {
        Logger.debug("Setting delivery from: $from")
        deliveryOrderState = deliveryOrderState.copy(from = from)
    }

    fun setDeliveryDate(date: JobDate?) {
        deliveryOrderState = deliveryOrderState.copy(selectedTime = date)
    }

    fun setDeliveryTo(to: Int) {
        Logger.debug("Setting delivery to: $to")
        deliveryOrderState = deliveryOrderState.copy(to = to)
    }

    fun setImmediateDelivery(toImmediate: Int) {
        Logger.debug("Setting delivery to immediate: $toImmediate")
        deliveryOrderState = deliveryOrderState.copy(toImmediate = toImmediate)
    }

    fun setDeliveryType(deliveryType: DeliveryOrderState.DeliveryType) {
        deliveryOrderState = deliveryOrderState.copy(deliveryType = deliveryType)
    }

    /**
     * Only the active mode's state is rebuilt, seeded with the ids from saved state, and the other
     * mode's state is left as it is.
     */
    fun resetOrder() {

        when (orderMode) {
            OrderMode.DELIVERY -> {
                deliveryOrderState = DeliveryOrderState(shoppingListId = shoppingListId, reorderId = orderId)
            }
            OrderMode.COLLECT -> {
                collectOrderState = CollectOrderState(shoppingListId = shoppingListId)
            }
        }

        // The checkout analytics event is sent only for a positive list id. A failed list load is
        // logged and changes nothing else.
        if (shoppingListId > 0) {
            disposables += createShoppingListSource().subscribeBy(onError = {
                Logger.warn("Could not load shopping list for checkout event")
            }, onSuccess = {
                analytics.onEvent(Analytics.startEventWithSubject(Analytics.Action.INITIATE, Analytics.Subject.CHECKOUT).setShoppingList(it))
            })
        }
    }

    /**
     * The suggested stores default to empty in delivery mode, where they are not loaded.
     */
    private data class Params(val user: User, val suggestedStores: List<Store> = emptyList())
}
