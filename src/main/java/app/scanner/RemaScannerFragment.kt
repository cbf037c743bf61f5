/*
 * Price scanner screen: barcodes from the camera or from the typed-entry screen go to a
 * BelbeTorPresenter, whose ScanState stream redraws the store header, item list and total.
 * onCreate builds the presenter and registers the enter_barcode and select_store result listeners;
 * onViewCreated binds views, asks for the camera permission and subscribes to clicks and states.
 * Both barcode paths call submitBarcode, and the store buttons either open the stores screen or
 * call reset.
 */
package app.scanner

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.permission.PermissionManager
import app.resources.ResourceIds
import app.screens.SectionFragment
import app.stores.ui.StoresFragment
import com.jakewharton.rxbinding3.view.clicks
import control.ComponentManagerHolder
import dk.zalroza.rema1000.app.fragment.transition.runOnTransitionTarget
import dk.zalroza.rema1000.data.control.StoreControl
import dk.zalroza.rema1000.databinding.FragmentRemaScannerBinding
import dk.zalroza.rema1000.model.garvevik.GarveVikItem
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import services.PushService

/**
 * Price scanner: barcodes scanned (or typed) in the chosen store are looked up and listed with
 * their total. The store comes from the nearest one or from the stores screen.
 */
class RemaScannerFragment : RemaScannerHiltFragment<FragmentRemaScannerBinding, SectionFragment.SectionHost>() {

    @Inject
    lateinit var garveVikControl: PushService

    @Inject
    lateinit var storeControl: StoreControl

    @Inject
    lateinit var belbeTorControl: ComponentManagerHolder

    @Inject
    lateinit var permissionManager: PermissionManager

    private lateinit var presenter: BelbeTorPresenter

    override fun getBindingClass(): Class<FragmentRemaScannerBinding> = FragmentRemaScannerBinding::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The injected controls are set by the time onCreate runs, since RemaScannerHiltFragment
        // injects during onAttach. ViewModelProvider reuses a presenter already in this fragment's
        // store, so the initializer runs only when none exists.
        presenter = ViewModelProvider(this, viewModelFactory {
            initializer { BelbeTorPresenter(garveVikControl, storeControl) }
        })[BelbeTorPresenter::class.java]
        // A result without a barcode string is ignored.
        listenForResult("enter_barcode") { _, result ->
            result.getString("barcode")?.let { presenter.submitBarcode(it) }
        }
        // Bundle.getInt gives 0 when the key is missing, so such a result calls selectStore(0).
        listenForResult("select_store") { _, result ->
            presenter.selectStore(result.getInt("selected_store_id"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        binding.remaScannerProgressView.bindLifecycle(viewLifecycleOwner)
        binding.remaScannerView.setBarcodeScannerOptions(belbeTorControl.getBarcodeScannerOptions())
        // The scanner view is bound to the view lifecycle only inside the granted callback; the
        // other views are wired regardless of the answer.
        permissionManager.requestFromFragment(this, object : PermissionManager.PermissionCallbacks {
            override fun onPermissionsGranted(permissions: Array<String>) {
                withBinding { it.remaScannerView.bindLifecycle(viewLifecycleOwner) }
            }
        }, Manifest.permission.CAMERA)

        mDisposables += binding.remaScannerView.getBarcodeStream().subscribe { presenter.submitBarcode(it) }
        mDisposables += binding.remaScannerOverlayView.enterBarcodeClicks.subscribe { openEnterBarcode() }
        mDisposables += binding.remaScannerSelectStoreButton.clicks().subscribe { openStoreSelection() }
        mDisposables += binding.remaScannerChangeStoreButton.clicks().subscribe { openStoreSelection() }
        mDisposables += binding.remaScannerRemoveStoreButton.clicks().subscribe { presenter.reset() }
        mDisposables += presenter.scanEvents.subscribe(::render)
    }

    /**
     * Draws one ScanState; the progress view is visible only while the state is Loading.
     */
    private fun render(state: ScanState) = withBinding { binding ->
        binding.remaScannerProgressView.setProgressVisible(state is ScanState.Loading)
        when (state) {
            is ScanState.Loading -> Unit
            is ScanState.Error -> handleError(state.error)
            is ScanState.Data -> {
                val store = state.selectedStore
                binding.remaScannerNoStoreLayout.isVisible = store == null
                binding.remaScannerSelectedStoreLayout.isVisible = store != null
                binding.selectedStoreTitle.text = store?.name ?: ""
                binding.selectedStoreSubtitle.text = store?.address ?: ""
                binding.remaScannerEmpty.isVisible = state.hasNoItems()
                binding.remaScannerItemList.setItems(state.itemsScanned)
                // Items that are not GarveVikItem, or have no price, add 0.0: prices 10.5 and 4.0
                // plus one other item sum to 14.5, while the count passed on is 3.
                val total = state.itemsScanned.sumOf { (it as? GarveVikItem)?.price ?: 0.0 }
                binding.remaScannerShoppingListTotal.updateTotal(total, state.itemsScanned.size, true)
            }
        }
    }

    private fun openEnterBarcode() {
        // The hint text is resolved here and passed to EnterBarcodeFragment as arg_text.
        val hint = stringFormatter.getText(ResourceIds.enterBarcodeText, ResourceIds.enterBarcodeTextFallback)
        runOnTransitionTarget {
            navigateTo(EnterBarcodeFragment::class.java).withString("arg_text", hint)
        }
    }

    private fun openStoreSelection() {
        // Opens the stores screen in select mode focused on the closest store; a select_store
        // result is handled by the listener set in onCreate.
        runOnTransitionTarget {
            navigateTo(StoresFragment::class.java)
                .withBoolean("select_mode", true)
                .withBoolean("focus_on_closest", true)
        }
    }
}
