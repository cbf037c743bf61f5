/*
 * Runs the in-store shopping screen of a delivery job, made of a camera barcode scanner, a list of
 * shopping list items, an item info panel and bottom sheets owned by the parent fragment. Camera
 * scans, typed barcodes and adapter actions each resolve to a list item. That item is either bound
 * into the info panel as currentItem and opened in an amount sheet, or sent to belbeTorControl to
 * be added, removed, updated or flagged. Each list emission from belbeTorControl replaces
 * shoppingList and rebinds the current item, while bottom sheet slide and state streams drive the
 * overlay, the scanner's enabled flag and the clearing of pendingItem. The lateinit adapter is set
 * in onViewCreated and shoppingList on the first list emission, and both must exist before any
 * scan or list action uses them.
 */
package app.belbetor

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.animation.ViewAnimator
import services.OnboardingControl
import control.ComponentManagerHolder
import services.PushService
import app.extensions.findItemByBarcode
import app.extensions.getBasketAmount
import app.extensions.getItemName
import app.extensions.getItemPrice
import app.extensions.getJobAmount
import app.extensions.getItemStatus
import app.extensions.isLinkedToJob
import ui.extensions.setVisibilityAnimated
import app.extensions.updateConstraints
import com.jakewharton.rxbinding3.view.clicks
import app.images.ImageZoomParams
import imagezoom.ImageZoomHost
import app.permission.PermissionManager
import language.LanguageCenter
import app.resources.ResourceIds
import app.scanner.EnterBarcodeFragment
import app.screens.SectionFragment
import app.belbetor.BelbeTorShoppingListAdapter.ShoppingListAction
import app.belbetor.BelbeTorShoppingListAdapter.ShoppingListAction.ImageZoom
import app.belbetor.BelbeTorShoppingListAdapter.ShoppingListAction.ItemInfo
import app.belbetor.BelbeTorShoppingListAdapter.ShoppingListAction.ItemNotSoldOut
import app.belbetor.BelbeTorShoppingListAdapter.ShoppingListAction.ItemRemove
import app.belbetor.BelbeTorShoppingListAdapter.ShoppingListAction.ItemSoldOut
import app.belbetor.BelbeTorShoppingListAdapter.ShoppingListAction.ItemSelected
import app.sheet.SheetHost
import markup.MarkupFormatter
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryBagsOnboardingFragment
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryFragment
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryStateHolder
import dk.zalroza.rema1000.app.fragment.transition.NavigationController
import dk.zalroza.rema1000.app.fragment.transition.runOnTransitionTarget
import dk.zalroza.rema1000.databinding.FragmentBelbeTorShoppingListActiveBinding
import dk.zalroza.rema1000.databinding.SheetAmountPickerBinding
import dk.zalroza.rema1000.databinding.SheetErrorBinding
import dk.zalroza.rema1000.databinding.SheetReplacementItemBinding
import dk.zalroza.rema1000.databinding.SheetSpecificPriceItemBinding
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasketItem
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingList
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem
import dk.zalroza.rema1000.service.error.VigoError
import dk.zalroza.rema1000.view.theme.VigoTheme
import dk.zalroza.rema1000.widget.BottomSheet
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider

import timber.log.Timber
class BelbeTorShoppingListFragment2 :
    HiltListFragment<FragmentBelbeTorShoppingListActiveBinding, SectionFragment.SectionHost>(),
    DeliveryStateHolder {

    @Inject
    lateinit var belbeTorControl: ComponentManagerHolder
    @Inject
    lateinit var garveVikControl: PushService
    @Inject
    lateinit var languageCenter: LanguageCenter
    @Inject
    lateinit var permissionProvider: PermissionManager
    @Inject
    lateinit var adapterProvider: Provider<BelbeTorShoppingListAdapter>
    @Inject
    lateinit var onboardingControl: OnboardingControl
    @Inject
    lateinit var boldWrench: MarkupFormatter

    private lateinit var adapter: BelbeTorShoppingListAdapter
    private lateinit var shoppingList: BelbeTorShoppingList
    internal val sheetDisposables = CompositeDisposable()
    /**
     * Item shown in the info panel; bindItemInfo is the only place that sets it, and it is read by
     * the info click, amount entry, removal and list updates.
     */
    private var currentItem: BelbeTorShoppingListItem? = null
    /**
     * Job item whose id is attached to the next addItem call; it is cleared when that call is
     * subscribed, or when a sheet with request code 13 collapses.
     */
    internal var pendingItem: BelbeTorShoppingListItem? = null

    /**
     * Each sheet binding is inflated once, on first access, so every showing of that sheet reuses
     * the same view tree; first access needs an attached context, otherwise createInflater throws.
     */
    internal val amountPickerBinding by lazy {
        SheetAmountPickerBinding.inflate(createInflater())
    }
    internal val specificPriceBinding by lazy {
        SheetSpecificPriceItemBinding.inflate(createInflater())
    }
    internal val replacementBinding by lazy {
        SheetReplacementItemBinding.inflate(createInflater())
    }
    private val errorBinding by lazy {
        SheetErrorBinding.inflate(createInflater())
    }

    private fun sheetHost(): SheetHost? = parentFragment as? SheetHost

    private fun createInflater(): LayoutInflater =
        LayoutInflater.from(context ?: throw IllegalStateException())

    /**
     * A missing or non-positive job_id becomes null; for example an absent key reads as 0 and
     * yields null, which onViewCreated turns back into 0 for observeShoppingList and treats as no
     * job for added-item updates.
     */
    private fun getJobId(): Int? {
        val id = safeArguments.getInt("job_id", 0)
        return if (id > 0) id else null
    }

    /**
     * The scanner is switched off before the fragment goes into the back stack, so it stops
     * decoding while hidden.
     */
    override fun markInBackstack(flag: Boolean) {
        withBinding {
            it.belbeTorShoppingListScannerView.scannerEnabled = false
        }
        super.markInBackstack(flag)
    }

    override fun markActive() {
        super.markActive()
        withBinding {
            // Scanning resumes only when no sheet is open; a missing SheetHost counts as no sheet
            // shown.
            it.belbeTorShoppingListScannerView.scannerEnabled = sheetHost()?.isSheetShown() != true
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Barcodes typed on the barcode entry screen come back under the enter_barcode result key
        // and take the onBarcodeScanned path rather than the camera path.
        listenForResult("enter_barcode") { _, args ->
            args.getString("barcode", null)?.let { onBarcodeScanned(it) }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results are forwarded to the permission manager used in onViewCreated; nothing happens
        // once the fragment is detached.
        val activity = activity ?: return
        permissionProvider.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        with(binding) {
            addContentMarginBottomPadding(belbeTorShoppingListRecyclerView)

            val scannerView = belbeTorShoppingListScannerView
            scannerView.setBarcodeScannerOptions(belbeTorControl.getBarcodeScannerOptions())

            mDisposables += scannerView.getBarcodeStream().subscribe(::onScanned)

            mDisposables += belbeTorShoppingListScannerOverlayView.clicks()
                .subscribe { showEnterBarcodeSheet() }
            mDisposables += belbeTorShoppingListItemInfo
                .clicks()
                .subscribe { showItemSheet(currentItem ?: return@subscribe, null) }

            // The adapter is fetched from the provider on each view creation, and its action
            // stream is subscribed before it is stored and attached to the RecyclerView.
            val adapter = adapterProvider.get()
            mDisposables += adapter.observeActions().subscribe(::dispatchAdapterEvent)
            this@BelbeTorShoppingListFragment2.adapter = adapter

            belbeTorShoppingListRecyclerView.layoutManager = LinearLayoutManager(view.context)
            belbeTorShoppingListRecyclerView.adapter = adapter

            // The slide, state and close streams exist only when the parent is a SheetHost with a
            // bottom sheet; without one, the overlay and scanner flag never follow sheet changes.
            val bottomSheet = sheetHost()?.getBottomSheet()
            if (bottomSheet != null) {
                bottomSheet.observeLifecycle(viewLifecycleOwner)
                mDisposables += bottomSheet.slideUpdates().subscribe(::updateOverlay)
                mDisposables += bottomSheet.stateUpdates().subscribe(::applyBottomSheetState)
                mDisposables += bottomSheet.closeClicks().subscribe(::onAmountEntered)
            }

            // This subscription comes after the adapter is assigned, because onShoppingListUpdated
            // calls adapter.updateShoppingList on every emission.
            mDisposables += belbeTorControl.observeShoppingList(getJobId() ?: 0)
                .subscribe(::onShoppingListUpdated)

            getJobId()?.let { id ->
                mDisposables += belbeTorControl.observeAddedItems().subscribe(::onJobItemAdded)
            } ?: Timber.e("Job id not found")

            // The camera preview is bound to the view lifecycle only after the CAMERA permission
            // is granted.
            permissionProvider.requestFromFragment(
                this@BelbeTorShoppingListFragment2,
                object : PermissionManager.PermissionCallbacks {
                    override fun onPermissionsGranted(permissions: Array<String>) {
                        withBinding {
                            it.belbeTorShoppingListScannerView
                                .bindLifecycle(viewLifecycleOwner)
                        }
                    }

                    override fun onPermissionsDenied(permissions: Array<String>) {
                        super.onPermissionsDenied(permissions)
                    }
                },
                Manifest.permission.CAMERA
            )

            // Starts with the item info panel hidden if the layout shows it.
            refreshItemInfo()
        }
    }

    override fun getBindingClass(): Class<*> = FragmentBelbeTorShoppingListActiveBinding::class.java

    override fun onCancel() = super<HiltListFragment>.onCancel()

    private fun onScanned(barcode: String) {
        Timber.e("onScanned $barcode")
        val found = shoppingList.findItemByBarcode(barcode)
        // A matched item gets the info panel and an amount sheet preset one above its basket
        // amount; for example, 3 in the basket opens the picker at 4.
        val shown = found?.let { item ->
            showItemInfoAndSheet(item)
            showItemSheet(item, item.getBasketAmount() + 1)
        }
        // When no sheet was shown, the barcode is added as a new basket item, linked to
        // pendingItem's job item id if there is one. pendingItem is cleared as soon as the request
        // is subscribed, so it links only this add.
        if (shown == null) {
            hideSheet()
            mDisposables += belbeTorControl.addItem(
                shoppingList,
                barcode,
                pendingItem?.jobItem?.id
            )
                .doOnSubscribe { pendingItem = null }
                .subscribe({}, ::showErrorSheet)
        }
    }

    private fun onBarcodeScanned(barcode: String) {
        val found = shoppingList.findItemByBarcode(barcode)
        // Uses the same matching as onScanned, but first pops navigation back to DeliveryFragment,
        // since this path starts on the barcode entry screen.
        val shown = found?.let { item ->
            runOnTransitionTarget { createPopToTransition(DeliveryFragment::class.java) }
            showItemInfoAndSheet(item)
            showItemSheet(item, item.getBasketAmount() + 1)
        }
        if (shown == null) {
            mDisposables += belbeTorControl.addItem(
                shoppingList,
                barcode,
                pendingItem?.jobItem?.id
            )
                .doOnSubscribe { pendingItem = null }
                .subscribe(
                    {
                        runOnTransitionTarget { createPopToTransition(DeliveryFragment::class.java) }
                    },
                    { err ->
                        runOnTransitionTarget {
                            // Errors are reported on the barcode entry screen while it is still in
                            // the stack, otherwise on this fragment.
                            val fragment = findSection(EnterBarcodeFragment::class.java) ?: this@BelbeTorShoppingListFragment2
                            fragment.reportError(err)
                        }
                    }
                )
        }
    }

    private fun showEnterBarcodeSheet() {
        runOnTransitionTarget { showBarcodeHint(this) }
    }

    private fun showBarcodeHint(nav: NavigationController) {
        val hint = stringFormatter.getText(ResourceIds.enterBarcodeText, ResourceIds.enterBarcodeTextFallback)
        // Opens the barcode entry screen and passes it the hint text from the enter-barcode
        // resource pair as arg_text.
        nav.navigateTo(EnterBarcodeFragment::class.java)
            .withString("arg_text", hint)
    }

    internal fun onShoppingListUpdated(list: BelbeTorShoppingList) {
        Timber.e("Shopping list update received: $list")

        shoppingList = list
        // The current item is found again in the new list by basket item id, so the panel shows
        // the fresh amount, price and sync state; a current item without a basket item is never
        // matched.
        val item = currentItem
        if (item != null) {
            list.sections.flatMap { it.items }
                .find { item.basketItem != null && it.basketItem?.id == item.basketItem?.id }
                ?.let(::bindItemInfo)
        }

        adapter.updateShoppingList(list)
    }

    internal fun dispatchAdapterEvent(event: ShoppingListAction) {
        // Each adapter action maps to one handler; ItemNotSoldOut clears the sold-out flag
        // directly, while ItemSoldOut may first offer a replacement.
        when (event) {
            is ItemSelected -> selectItem(event.item)
            is ItemRemove -> removeItem(event.item)
            is ItemSoldOut -> replaceItem(event.item)
            is ItemNotSoldOut -> updateItemFlag(event.item, false)
            is ItemInfo -> showItemDetails(event.itemId)
            is ImageZoom -> showItemZoomDialog(event.args)
        }
    }

    private fun selectItem(item: BelbeTorShoppingListItem) {
        // Opens the sheet for a newly selected item, or for the current item only when the sheet
        // is hidden, so reselecting does not reset an open sheet; the info panel is rebound in
        // both cases.
        if (item == currentItem) {
            val host = sheetHost()
            if (host != null && !host.isSheetShown()) {
                showItemSheet(item, null)
            }
        } else {
            showItemSheet(item, null)
        }
        showItemInfoAndSheet(item)
    }

    internal fun onJobItemAdded(item: BelbeTorShoppingListItem) {
        // A job-added item is shown under the job item header and opens the sheet with no preset
        // amount.
        showJobItemInfo(item)
        showItemSheet(item, null)
    }

    private fun removeItem(item: BelbeTorShoppingListItem) {
        mDisposables += belbeTorControl.removeFromBasket(shoppingList, item).subscribe(
            {},
            ::showErrorSheet
        )
        // The panel is hidden when the removed item's basket id equals the current item's, which
        // includes the case where both are null.
        if (item.basketItem?.id == currentItem?.basketItem?.id) {
            refreshItemInfo()
        }
    }

    private fun replaceItem(item: BelbeTorShoppingListItem) {
        // With replacements allowed the replacement sheet is shown; otherwise the item is flagged
        // sold out straight away.
        if (shoppingList.allowReplacements) {
            showReplacementSheet(item)
        } else {
            updateItemFlag(item, true)
        }
    }

    internal fun updateItemFlag(item: BelbeTorShoppingListItem, flag: Boolean) {
        mDisposables += belbeTorControl.setItemSoldOut(shoppingList, item, flag).subscribe(
            {},
            ::showErrorSheet
        )
    }

    private fun hideSheet() = sheetHost()?.updateBottomSheet {
        hide()
    }

    /**
     * A null amount means no preset value is handed to BottomSheetUpdater.
     */
    private fun showItemSheet(item: BelbeTorShoppingListItem, amount: Int?) =
        sheetHost()?.updateBottomSheet(BottomSheetUpdater(item, this, amount))

    private fun showReplacementSheet(item: BelbeTorShoppingListItem) = sheetHost()?.updateBottomSheet {
        setContent(replacementBinding.root)
    }

    internal fun onAmountEntered(amount: Int) {
        // Action 11 applies the picked amount
        if (amount == 11) {
            // A picker value of 0 removes the item; any other value updates the quantity and, when
            // the onboarding control allows it, opens the bags onboarding.
            currentItem?.let { item ->
                if (amountPickerBinding.amountPicker.amount == 0) {
                    removeItem(item)
                } else {
                    updateAmount(item, amountPickerBinding.amountPicker.amount)
                    if (onboardingControl.shouldShowBagsOnboarding(false)) {
                        runOnTransitionTarget { navigateTo(DeliveryBagsOnboardingFragment::class.java) }
                    }
                }
            }
        }
        // The sheet is hidden after every close, whatever value was passed.
        sheetHost()?.updateBottomSheet { hide() }
    }

    private fun updateAmount(item: BelbeTorShoppingListItem, amount: Int) {
        val currentAmount = item.basketItem?.amount
        // With 2 in the basket and 2 picked, no request is sent; an item with no basket item
        // always sends its amount.
        if (currentAmount == null || amount != currentAmount) {
            // Only submit amount when different
            mDisposables += belbeTorControl.updateItemQuantity(shoppingList, item, amount).subscribe(
                {},
                ::showErrorSheet
            )
        }
    }

    private fun showItemInfoAndSheet(item: BelbeTorShoppingListItem) {
        withBinding { updateItemInfoHeader(it) }
        bindItemInfo(item)
    }

    private fun showJobItemInfo(item: BelbeTorShoppingListItem) {
        withBinding { updateJobItemInfoHeader(it) }
        bindItemInfo(item)
    }

    private fun bindItemInfo(item: BelbeTorShoppingListItem) {
        currentItem = item
        withBinding {
            // Captured before anything changes, so a panel that is already showing animates its
            // updates while a hidden one is filled without animation.
            val shouldAnimate = it.belbeTorShoppingListItemInfo.visibility == View.VISIBLE

            it.belbeTorShoppingListItemInfoBadgeIndicator
                .exceedEnabled = item.isLinkedToJob()
            // Extra items get 0, self-scale basket items get 1 and all others get the job amount;
            // for example, a job asking for 4 caps the badge at 4, and exceedEnabled lets
            // job-linked items go past it.
            it.belbeTorShoppingListItemInfoBadgeIndicator.maxAmount = (
                when (item.getItemStatus()) {
                    BelbeTorShoppingList.Status.EXTRA -> 0
                    else -> when (item.basketItem?.type) {
                        BelbeTorBasketItem.Type.SELF_SCALE -> 1
                        else -> item.getJobAmount()
                    }
                }
            )
            it.belbeTorShoppingListItemInfoBadgeIndicator.updateBadge(
                item.getBasketAmount(),
                shouldAnimate
            )
            it.belbeTorShoppingListItemInfoName.text = item.getItemName()
            it.belbeTorShoppingListItemInfoPrice.setPrice(item.getItemPrice())

            // Unsynchronized items hide the price with INVISIBLE, which keeps its space, and show
            // the progress bar; synchronized items swap the two back.
            it.belbeTorShoppingListItemInfoPrice.setVisibilityAnimated(
                if (item.synchronized) View.VISIBLE else View.INVISIBLE, shouldAnimate
            )
            it.belbeTorShoppingListItemInfoProgressBar.setVisibilityAnimated(
                if (item.synchronized) View.GONE else View.VISIBLE, shouldAnimate
            )

            // An already visible panel only needed its content refreshed.
            if (it.belbeTorShoppingListItemInfo.visibility == View.VISIBLE) {
                return@withBinding
            }

            // Alpha starts at 0 so the panel does not flash at full opacity when the constraint
            // change makes it visible, before the fade-in runs.
            it.belbeTorShoppingListItemInfo.alpha = 0f

            /* Show the item info */
            val infoId = it.belbeTorShoppingListItemInfo.id
            it.contentView.updateConstraints {
                setVisibility(infoId, View.VISIBLE)
            }

            /* Fade in view */
            mDisposables += ViewAnimator.fadeIn()
                .animateViews(it.belbeTorShoppingListItemInfo)
        }
    }

    private fun refreshItemInfo() = withBinding {
        // Hiding goes through contentView's constraints, the same way bindItemInfo shows the
        // panel, so the two stay consistent.
        if (it.belbeTorShoppingListItemInfo.visibility == View.VISIBLE) {
            val infoId = it.belbeTorShoppingListItemInfo.id
            it.contentView.updateConstraints {
                setVisibility(infoId, View.GONE)
            }
        }
    }

    internal fun updateOverlay(update: BottomSheet.SlideUpdate) = withBinding {
        // The overlay follows the sheet's slide offset; for example, an offset of 0.4 shows it at
        // alpha 0.4, and 0 removes it with GONE.
        it.belbeTorShoppingListOverlay.visibility = if (update.offset > 0f) {
            View.VISIBLE
        } else View.GONE

        it.belbeTorShoppingListOverlay.alpha = update.offset
    }

    internal fun applyBottomSheetState(state: BottomSheet.StateUpdate) {
        withBinding {
            // The scanner runs only while the fragment is active and either the sheet is collapsed
            // or its request code is 13; an expanded sheet with any other code stops scanning.
            it.belbeTorShoppingListScannerView.scannerEnabled =
                isActive() && (state.requestCode == 13 || !state.expanded)
        }

        // Collapsing a sheet with request code 13 drops the pending job item, so a later scan is
        // not linked to it.
        if (state.requestCode == 13 && !state.expanded) {
            pendingItem = null
        }
    }

    private fun updateJobItemInfoHeader(it: FragmentBelbeTorShoppingListActiveBinding) {
        it.belbeTorShoppingListItemInfoHeader.text =
            languageCenter.getText(ResourceIds.jobItemHeader, ResourceIds.jobItemHeaderFallback)
    }

    private fun updateItemInfoHeader(it: FragmentBelbeTorShoppingListActiveBinding) {
        it.belbeTorShoppingListItemInfoHeader.text =
            languageCenter.getText(ResourceIds.scannedItemHeader, ResourceIds.scannedItemHeaderFallback)
    }

    internal fun showErrorSheet(err: Throwable) {
        sheetHost()?.updateBottomSheet {
            errorBinding.let {
                // Uses the message of the imported error type when the throwable is one and has a
                // message, otherwise the localized generic error text.
                it.errorDisclaimer.setText((err as? VigoError)?.message ?: languageCenter.getText(
                    ResourceIds.errorMessage,
                    ResourceIds.errorMessageFallback
                ))

                setContent(it.root)
                // Loading is turned off so the error content replaces any spinner left by the
                // sheet.
                setLoading(false, false)
            }
        }
    }

    override fun getComponentThemeType(): VigoTheme.Type? = VigoTheme.Type.DELIVERY

    /**
     * Item info and image zoom are shown by the delivery screen (the controller) over this list.
     */
    internal fun showItemDetails(itemId: Int) {
        selectIndex(itemId)
    }

    internal fun showItemZoomDialog(params: ImageZoomParams) {
        (getController() as? ImageZoomHost)?.showImage(params)
    }

    override fun getController(): DeliveryStateHolder.DeliveryController? =
        requireParentFragment() as? DeliveryStateHolder.DeliveryController

    companion object
}
