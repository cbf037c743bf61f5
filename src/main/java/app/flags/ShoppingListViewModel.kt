/*
 * Loads one shopping list, by the id read from saved state, and publishes the options for ordering
 * it as a stream of states. load subscribes to the synced list and emits a loading state first. If
 * the session is logged in, it then combines the list's delivery options with the settings into
 * one state. Any failure along the way becomes an error state. observeState exposes the subject
 * read-only, and a new observer first receives the latest state, which is the default one until
 * load emits.
 */
package app.flags

import androidx.lifecycle.SavedStateHandle
import app.rx.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import app.viewmodel.DisposableViewModel
import services.ReceiptService
import services.SessionManager
import control.ShoppingListControl
import dk.zalroza.rema1000.service.error.NotLoggedInError
import io.reactivex.subjects.BehaviorSubject
import kotlin.math.roundToInt
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import dk.zalroza.rema1000.model.Settings
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListDeliveryOptions

class ShoppingListViewModel(
    private val shoppingListControl: ShoppingListControl,
    private val settingsControl: ReceiptService,
    private val userControl: SessionManager,
    savedState: SavedStateHandle
) : DisposableViewModel() {

    /**
     * checkNotNull throws IllegalStateException during construction if the key is absent, so the
     * view model cannot exist without a list id.
     */
    private val shoppingListId = savedState.get<Long>("shopping_list_id")
        .let { checkNotNull(it) { "Shopping list id not found" } }

    /**
     * Keeps the latest state and replays it to each new subscriber.
     */
    private val stateSubject = BehaviorSubject.createDefault(OrderShoppingOptionsState())

    fun load() {
        // Each call starts a new subscription, tracked in disposables; an earlier one keeps
        // running until those are disposed.
        disposables += shoppingListControl.getListSynced(shoppingListId)
            .doOnSubscribe { stateSubject.onNext(OrderShoppingOptionsState(loading = true)) }
            .flatMap { shoppingList: ShoppingList ->
                if (userControl.isLoggedIn()) {
                    // Both requests must succeed, and a failure of either goes to the error state.
                    // fetchListData = the list's delivery options (GET shopping-lists/{id}/delivery-options)
                    // (both interfaces return raw Singles: members of a raw type are erased, hence the casts)
                    @Suppress("UNCHECKED_CAST")
                    val optionsSource = shoppingListControl.fetchListData(shoppingList) as Single<ShoppingListDeliveryOptions>
                    @Suppress("UNCHECKED_CAST")
                    val settingsSource = settingsControl.observeSettings() as Single<Settings>
                    // zip emits once, after both Singles have succeeded, and the list from the
                    // outer step is carried into the result.
                    Single.zip<ShoppingListDeliveryOptions, Settings, OrderShoppingOptionsState>(
                        optionsSource,
                        settingsSource,
                        BiFunction { deliveryOptions: ShoppingListDeliveryOptions, settings: Settings ->
                            OrderShoppingOptionsState(
                                options = OrderShoppingOptionsState.Options(
                                    settings.isClosed,
                                    deliveryOptions.logisticOptions.delivery.isAvailable,
                                    deliveryOptions.logisticOptions.delivery.price?.roundToInt() ?: 0,
                                    deliveryOptions.logisticOptions.collect.isAvailable,
                                    deliveryOptions.logisticOptions.collect.price?.roundToInt() ?: 0
                                ),
                                shoppingList = shoppingList
                            )
                        }
                    )
                } else {
                    // The delivery options and settings are never requested without a login.
                    Single.error(NotLoggedInError())
                }
            }
            .onErrorReturn {
                // Errors are turned into a state, so the subscriber's error path never runs and
                // observers see the failure as an ordinary emission.
                errorState(it)
            }
            .subscribeBy {
                stateSubject.onNext(it)
            }
    }

    private fun errorState(throwable: Throwable): OrderShoppingOptionsState {
        return OrderShoppingOptionsState(loading = false, error = throwable)
    }

    fun observeState(): Observable<OrderShoppingOptionsState> {
        // hide stops callers from casting back to the subject and pushing their own states.
        return stateSubject.hide()
    }
}
