/*
 * Binds a totals widget to a shopping list. The widget shows the list's total price and item
 * count, collapses while the item list scrolls and expands one second after scrolling goes idle.
 * It opens home on click when a listener is given. All subscriptions go into one
 * CompositeDisposable, which the caller must dispose to stop them.
 */
package app.extensions

import control.ShoppingListControl
import app.main.HomeListener
import app.rx.plusAssign
import dk.zalroza.rema1000.widget.ShoppingListTotalWidget
import dk.zalroza.rema1000.widget.GarveVikItemList
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

private fun refreshTotalDelayed(widget: ShoppingListTotalWidget, delayed: Boolean) {
    if (delayed) {
        widget.postDelayed({ widget.expand() }, 1000L)
    } else {
        widget.expand()
    }
}

fun ShoppingListTotalWidget.bindTotalWidget(
    shoppingListControl: ShoppingListControl,
    itemList: GarveVikItemList,
    listener: HomeListener?
): Disposable {
    val disposables = CompositeDisposable()
    // Waits 250 ms before subscribing to the list, so the first total appears only after that
    // delay.
    disposables += Completable.timer(250L, TimeUnit.MILLISECONDS)
        .andThen(shoppingListControl.observeList())
        .subscribe { shoppingList ->
            setTotal(shoppingList.totalPrice, shoppingList.totalItemAmount)
        }

    disposables += itemList.getSelectionEvents()
        .ofType(GarveVikItemList.Event.ScrollState::class.java)
        .subscribe { state ->
            if (state == GarveVikItemList.Event.ScrollState.Idle) {
                refreshTotalDelayed(this, delayed = true)
            } else if (state == GarveVikItemList.Event.ScrollState.Change) {
                collapse()
            }
        }


    listener?.let {
        disposables += observeClicks().subscribe {
            listener.openHome()
        }
    }

    return disposables
}

/** [bindTotalWidget] for callers that name the binder. */
object ShoppingListTotalBinder {
    /**
     * Delegates unchanged to the extension, so both entry points behave the same.
     */
    fun bindTotalWidget(
        widget: ShoppingListTotalWidget,
        shoppingListControl: ShoppingListControl,
        itemList: GarveVikItemList,
        listener: HomeListener?,
    ): Disposable = widget.bindTotalWidget(shoppingListControl, itemList, listener)
}
