/*
 * Declares the operations of one shopping and payment flow on RxJava. Most calls return a
 * Completable or Single for the caller to subscribe to, and the observe* calls return Observables
 * that can keep emitting. Jobs are named by an int jobId, and several calls take the
 * BelbeTorShoppingList and the item they act on. loadShoppingList, resetConfiguration, handleUri
 * and setFirstJobOnboardingShown return nothing, and observeStoreLocation returns a Disposable
 * rather than an Rx type to subscribe to.
 */
package control

import android.net.Uri
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import dk.zalroza.rema1000.model.belbetor.BelbeTorAvailability
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasket
import dk.zalroza.rema1000.model.belbetor.BelbeTorEvent
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingList
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem
import dk.zalroza.rema1000.model.belbetor.BelbeTorState
import dk.zalroza.rema1000.model.job.Job
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

interface ComponentManagerHolder {

    /**
     * Current state, read directly rather than through an Rx stream.
     */
    val state: BelbeTorState

    fun getBarcodeScannerOptions(): BarcodeScannerOptions

    fun getAvailability(): Single<BelbeTorAvailability>

    fun locateStore(): Completable

    fun configure(): Completable

    fun pay(): Completable

    /**
     * quantity is nullable, so a caller may leave it out.
     */
    fun addItem(shoppingList: BelbeTorShoppingList, barcode: String, quantity: Int?): Completable

    fun validatePayment(jobId: Int): Completable

    fun cancelAllBaskets(): Completable

    fun resetAllJobs(): Completable

    fun removeFromBasket(shoppingList: BelbeTorShoppingList, item: BelbeTorShoppingListItem): Completable

    fun updateItemQuantity(shoppingList: BelbeTorShoppingList, item: BelbeTorShoppingListItem, quantity: Int): Completable

    fun observeAddedItems(): Observable<BelbeTorShoppingListItem>

    fun observeShoppingList(jobId: Int): Observable<BelbeTorShoppingList>

    fun loadShoppingList(jobId: Int)

    fun getBelbeTorJobs(): Single<List<Job>>

    fun resetConfiguration()

    fun checkReadyForPayment(): Completable

    fun handleUri(uri: Uri)

    fun getBasket(jobId: Int, basketId: Int): Single<BelbeTorBasket>

    fun setItemSoldOut(shoppingList: BelbeTorShoppingList, item: BelbeTorShoppingListItem, soldOut: Boolean): Completable

    fun setFirstJobOnboardingShown()

    fun observeEvents(): Observable<BelbeTorEvent>

    fun reloadShoppingList(completedJob: Job): Completable

    fun observeStoreLocation(): Disposable
}
