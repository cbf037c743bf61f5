package app.stores.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isVisible

import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

import app.resources.AppResources
import app.resources.DimenRes

import app.util2.DateTimeUtils
import app.util2.IntentLauncher

import logging.Logger

import dk.zalroza.rema1000.analytics.Analytics
import app.screens.BaseBlurFragment
import dk.zalroza.rema1000.app.fragment.transition.runOnTransitionTarget
import dk.zalroza.rema1000.data.control.StoreControl
import dk.zalroza.rema1000.databinding.ContextRemaStoreDetailsBinding
import dk.zalroza.rema1000.model.Store
import dk.zalroza.rema1000.view.image.ImageLoader
import dk.zalroza.rema1000.view.image.Sizes
import dk.zalroza.rema1000.view.image.defaultImageOptions

class StoreDetailsFragment : ImageLoadingFragment<ContextRemaStoreDetailsBinding, BaseBlurFragment.FragmentListener>() {

    override fun getScreen(): Analytics.Screen = Analytics.Screen.STORES_DETAILS

    override fun getContentClass(): Class<ContextRemaStoreDetailsBinding> = ContextRemaStoreDetailsBinding::class.java

    /**
     * Opened from the map, the overlay alpha drops to 0.1; otherwise the base fragment's alpha is
     * used.
     */
    override fun getOverlayAlpha(): Float = if (fromMap) 0.1f else super.getOverlayAlpha()

    /**
     * When opened from the map, overlay taps are disabled and the blur fade is skipped, driven by
     * the same argument flag.
     */
    override fun isOverlayTapDisabled(): Boolean = fromMap

    override fun shouldSkipBlurFade(): Boolean = fromMap

    @Inject lateinit var imageLoader: ImageLoader.Loader
    @Inject lateinit var storeControl: StoreControl

    private var store: Store? = null

    /**
     * These flags are read from the arguments on first access; requireArguments throws if the
     * fragment was created without an arguments bundle. Missing keys fall back to false or an
     * empty string.
     */
    private val fromMap by lazy { requireArguments().getBoolean("from_map", false) }
    private val selectMode by lazy { requireArguments().getBoolean("select_mode", false) }
    private val selectButtonText by lazy { requireArguments().getString("select_button_text", "") }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withContentBinding {
            applyEndMargin(it.storeDetailsOwnerName)
            // The custom button label is applied only in select mode, so a label passed without
            // select_mode is ignored.
            if (selectMode) {
                it.storeDetailsActionButton.setText(selectButtonText)
            }
        }

        (savedInstanceState?.takeIf { it.containsKey("store_id") } ?: requireArguments()).let { bundle ->
            val storeId = bundle.getInt("store_id")
            // The id comes from saved state when it holds "store_id", otherwise from the
            // arguments, where a missing key gives 0. A loaded store goes to populate and a
            // failure goes to handleError. The subscription is tracked in mDisposables.
            mDisposables += storeControl.loadStoreDetails(storeId).subscribeBy(
                onSuccess = { populate(it) },
                onError = { handleError(it) })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The id is written only after populate has set store, so state saved before loading
        // finishes makes the restore read the arguments again.
        store?.also {
            outState.putInt("store_id", it.remoteId)
        }
    }

    private fun handleStoreClick(store: Store) {
        // Select mode returns the store as a "select_store" result keyed by remoteId; otherwise
        // the maps intent opens at the store's coordinates.
        if (selectMode) {
            setResultWith("select_store") {
                it.putInt("selected_store_id", store.remoteId)
            }
        } else {
            IntentLauncher.openMapsAt(context, store.latitude, store.longitude)
        }
    }

    private fun populate(store: Store) {
        // Kept so onSaveInstanceState and updateStore can read the current remoteId.
        this.store = store
        withContentBinding { binding ->
            binding.storeDetailsActionButton.clicks().subscribe {
                handleStoreClick(store)
            }.also { mDisposables += it }

            binding.storeDetailsOwnerImage.apply {
                val url = store.merchant?.photoUrl
                // With a photo URL, the image is center-cropped and loaded at the owner-image size
                // with a placeholder, and load errors are only logged. Without a URL, the fallback
                // resource is shown.
                if (url != null) {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    with(imageLoader) { this@apply.loadInto(
                        url,
                        defaultImageOptions().copy(
                            Sizes.DimenSize(DimenRes.storeOwnerImageSize),
                            placeholder = ImageLoader.Placeholder.ResourcePlaceholder(AppResources.storeOwnerPlaceholder)
                        )
                    ) }.subscribeBy(
                        onError = {
                            Logger.d(it, "Error loading image")
                        }
                    ).also { mDisposables += it }
                } else {
                    setImageResource(AppResources.storeOwnerFallback)
                }
            }
            binding.storeDetailsOwnerName.text = store.merchant?.name ?: ""
            binding.storeDetailsStoreName.text = store.name ?: ""
            // Three lines: address, then postal code and city, then phone. Null parts become
            // empty, so postal code "8000" with a null city gives "8000 " on the second line.
            binding.storeDetailsStoreAddress.text =
                "${store.address ?: ""}\n${store.postalCode ?: ""} ${store.city ?: ""}\n${store.phoneNumber ?: ""}"
            store.openingHours.orEmpty().let { openingHours ->
                val days = StringBuilder()
                val times = StringBuilder()
                openingHours.forEach {
                    val date = it.date ?: return@forEach
                    days.append(DateTimeUtils.formatDate(date, "EEEE 'd.' d. MMMM").replaceFirstChar { char -> char.uppercaseChar() })
                    days.append("\n")

                    val openingAt = it.openingAt
                    val closingAt = it.closingAt
                    // Both times are needed for a time range; otherwise the row shows the closed
                    // label. Opening at 8:00 and closing at 21:30 gives "kl. 8.00 - 21.30".
                    if (openingAt != null && closingAt != null) {
                        times.append("kl. ")
                        times.append(openingAt.toString("H.mm"))
                        times.append(" - ")
                        times.append(closingAt.toString("H.mm"))
                        times.append("\n")
                    } else {
                        times.append("Lukket")
                        times.append("\n")
                    }
                }
                binding.storeDetailsOpenHoursDay.text = days
                binding.storeDetailsOpenHoursHours.text = times
                // The header is hidden when the list is null or empty.
                binding.storeDetailsOpenHoursHeader.isVisible = !store.openingHours.isNullOrEmpty()
            }
        }

        withBinding { binding ->
            // Once the card is laid out, let the stores map focus the store above the card
            binding.contextCardView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself, so the map is focused only on the first layout
                    // change after it is added.
                    v.removeOnLayoutChangeListener(this)
                    runOnTransitionTarget {
                        (findSection(StoresFragment::class.java) as StoresFragment?)?.focusStore(
                            store,
                            binding.contextCardView.height + ((binding.contextCardView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                        )
                    }
                }
            })
        }
    }

    override fun hasCustomPop(): Boolean {
        // The map padding refresh is requested before popping, and the pop decision itself is left
        // to the base class.
        runOnTransitionTarget {
            (findSection(StoresFragment::class.java) as StoresFragment?)?.refreshMapPadding()
        }
        return super.hasCustomPop()
    }

    fun updateStore(store: Store) {
        // The same remoteId is ignored to avoid re-binding. If no store is loaded yet, any store
        // passes and is populated.
        if (store.remoteId == this.store?.remoteId) {
            return
        }
        populate(store)
        animateLayoutChange()
    }
}
