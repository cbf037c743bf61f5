/*
 * Holds the barcode scanner screen's state and publishes it as a stream of ScanState values:
 * Loading, Error or Data. The last Data is kept in currentState, so a Loading or Error emission
 * never loses the scanned list. Scans and store selection start requests whose results either
 * update currentState or emit Error. All subscriptions go into the view model's disposables.
 */
package app.scanner

import dk.zalroza.rema1000.data.control.StoreControl
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import services.PushService
import app.viewmodel.DisposableViewModel

class BelbeTorPresenter(
    private val garveVikControl: PushService,
    private val storeControl: StoreControl,
) : DisposableViewModel() {

    /**
     * BehaviorSubject replays the latest state to each new subscriber, and hide() keeps callers
     * from pushing states into it.
     */
    private val scanSubject = BehaviorSubject.create<ScanState>()
    val scanEvents = scanSubject.hide()
    private var currentState: ScanState.Data = ScanState.Data()


    /**
     * Every nearest store that arrives replaces the whole state with a fresh Data, which clears
     * scanned items. On error or completion, the last Data is emitted again so the screen leaves
     * Loading without showing an Error.
     */
    init {

        // start loading
        disposables += storeControl.observeNearestStore()
            .doOnSubscribe {
                scanSubject.onNext(ScanState.Loading)
            }
            .subscribeBy({
                scanSubject.onNext(currentState)
            } , {
                scanSubject.onNext(currentState)
            }) {
                updateState(ScanState.Data(it))
            }

    }

    /**
     * currentState is set before the emission, so subscribers and later calls see the same Data.
     */
    private fun updateState(newState: ScanState.Data) {
        this.currentState = newState
        scanSubject.onNext(newState)
    }


    /**
     * Clears the store, the items and the last barcode, then subscribes to selectedStore while
     * ignoring what it emits.
     */
    fun reset() {
        updateState(ScanState.Data())
        disposables += storeControl.selectedStore.subscribe()
    }

    /**
     * Only the previous barcode is compared, so A, A ignores the second A, while A, B, A adds A
     * twice.
     */
    fun submitBarcode(barcode: String) {
        val lastBarcode = currentState.lastScannedEan
        if (barcode == lastBarcode) return

        scanSubject.onNext(ScanState.Loading)


        // The store id may be null when no store is selected.
        val selectedStoreId = currentState.selectedStore?.getInternalId()
        disposables += garveVikControl.scanBarcode(barcode, selectedStoreId)
            .subscribeBy({
                // Errors leave currentState unchanged, so the next successful update restores the
                // list.
                scanSubject.onNext(ScanState.Error(it))
            }, {
                updateState(currentState.addItem(barcode, it))
            })
    }

    /**
     * Offers are loaded first, then store details. The resulting store replaces the state, which
     * clears scanned items.
     */
    fun selectStore(remoteId: Int) {
        // skip if we already have an active store selected
        if (currentState.selectedStore?.remoteId == remoteId) return

        scanSubject.onNext(ScanState.Loading)


        disposables += storeControl.loadStoreOffers(remoteId)
            .andThen(storeControl.loadStoreDetails(remoteId))
            .subscribeBy({
                scanSubject.onNext(ScanState.Error(it))
            }, {
                updateState(ScanState.Data(it))
            })
    }
}
