/*
 * Shows a catalog publication in an embedded reader and, when the reader reports a changed
 * hotspot, loads that offer's product list and catalog offer together and presents them in a
 * bottom sheet over a scrim. onViewCreated reads the catalog id, title and validity timestamps
 * from the arguments, attaches the reader, then configures the sheet list, the sheet and the
 * shopping-list total widget. A hotspot change zips two loads into an OfferResult;
 * showOfferProducts fills the sheet, sizes it and then loads the offer image. hideOfferDetails
 * undoes this, and runs on back press, on taps on the image or scrim, and when the sheet reports a
 * state that is not expanded. Every subscription is added to mDisposables.
 */
package app.catalog2

import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.animation.ViewAnimator
import app.catalog.OfferRepository
import services.SessionManager
import control.ShoppingListControl
import app.decoration.SpacingItemDecoration
import app.extensions.ShoppingListTotalBinder
import language.LanguageCenter
import app.main.HomeListener
import app.offer.OfferEntry
import app.offer.SelectedOffer
import app.resources.AppStrings
import app.resources.AttrRes
import app.resources.DimenRes
import app.resources.DrawableRes
import app.rx.plusAssign
import com.jakewharton.rxbinding3.view.clicks
import app.ui.ViewBindingInflater
import app.util2.DateTimeUtils
import io.reactivex.Single
import io.reactivex.Observable
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.databinding.CellDialogListItemBinding
import dk.zalroza.rema1000.databinding.FragmentCatalogBinding
import dk.zalroza.rema1000.model.catalog.RemaCatalogOffer
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource
import dk.zalroza.rema1000.model.garvevik.GarveVikItem
import dk.zalroza.rema1000.model.garvevik.GarveVikListItem
import dk.zalroza.rema1000.model.garvevik.GarveVikItemListConfig
import dk.zalroza.rema1000.view.image.ImageLoader
import dk.zalroza.rema1000.view.image.ImageOptions
import dk.zalroza.rema1000.widget.BottomSheet
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import publication.reader.HotspotListener
import publication.reader.PublicationReaderFragment
import publication.reader.ReaderOptions
import view.BackPressHandler
import java.util.Locale
import javax.inject.Inject
import kotlin.math.max

class CatalogFragment :
    EmptyStateFragment<FragmentCatalogBinding, HomeListener>(),
    BackPressHandler {
    @Inject lateinit var shoppingListControl: ShoppingListControl

    /**
     * Supplies both the product list for a selected offer and the catalog offer record used for
     * the image and its dimensions.
     */
    @Inject lateinit var tjekCatalogControl: OfferRepository

    @Inject lateinit var languageCenter: LanguageCenter

    @Inject lateinit var catalogDependency: SessionManager

    @Inject lateinit var imageAbsoluteLoader: ImageLoader.Loader

    /**
     * Inflated once in onViewCreated and reused for every offer as the validity row, so
     * bindOfferDuration must not run before the view is created.
     */
    private lateinit var durationBinding: CellDialogListItemBinding

    override fun getScreen(): Analytics.Screen {
        return Analytics.Screen.CATALOG
    }

    override fun getBindingClass(): Class<FragmentCatalogBinding> =
        FragmentCatalogBinding::class.java

    /**
     * Null whenever the binding is gone, which callers such as bindOfferImage treat as a ratio of
     * 0.
     */
    override val bottomSheet: BottomSheet?
        get() = binding?.offersBottomSheet

    /**
     * Consumes the back press whenever the empty state is hidden, whether or not offer details are
     * showing; only with the empty state visible does it return false.
     */
    override fun onBackPressed(): Boolean {
        if (!isEmptyStateVisible) {
            hideOfferDetails()
            return true
        }

        return false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The catalog id is required and its absence throws, while a missing timestamp comes back
        // from getLong as 0 and is formatted as the epoch.
        val catalogId: String = requireArguments().getString("catalog_id") ?: throw IllegalStateException("Catalog ID not found")
        val catalogOwner = requireArguments().getString("catalog_title")
        val catalogFrom = requireArguments().getLong("catalog_from_timestamp")
        val catalogTo = requireArguments().getLong("catalog_to_timestamp")

        with(binding) {
            // Both timestamps are passed to DateTime as milliseconds and shown joined by " - " in
            // the subheader.
            val fromDate = DateTimeUtils.formatDate(DateTime(catalogFrom), "dd.MM.yyyy")
            val toDate = DateTimeUtils.formatDate(DateTime(catalogTo), "dd.MM.yyyy")
            val catalogDate = "$fromDate - $toDate"

            catalogToolbarHeader.text = catalogOwner
            catalogToolbarSubheader.text = catalogDate

            // Set up reader fragment
            val transaction = childFragmentManager.beginTransaction()
            val readerOptions = ReaderOptions()
            val reader =
                PublicationReaderFragment.newInstance(
                    uri = catalogId,
                    options = readerOptions,
                )
            // Long presses are ignored; only hotspot changes reach the fragment.
            reader.hotspotListener =
                object : HotspotListener() {
                    override fun onHotspotsLongPressed(hotspots: List<OfferEntry>) {
                    }

                    override fun onHotspotsChanged(hotspots: List<OfferEntry>) {
                        this@CatalogFragment.onHotspotsChanged(hotspots)
                    }
                }

            // commitNow attaches the reader synchronously, so it is in place before the rest of
            // the view setup continues.
            transaction.replace(catalogContainer.id, reader).commitNow()

            catalogBottomSheetItemList.config =
                GarveVikItemListConfig(
                    showHeader = false,
                    itemSource = ShoppingListItemSource.NEWSPAPER,
                    analyticsOrigin = Analytics.Origin.CATALOG,
                )
            catalogBottomSheetItemList.mainFragmentListener = mainFragmentListener

            // The list needs a transition manager, and setup fails outright without one.
            catalogBottomSheetItemList.transitionManager = (
                transitionManager
                    ?: throw IllegalStateException("No transition manager found")
            )
            catalogBottomSheetItemList.addItemDecoration(SpacingItemDecoration(view.context))

            // Inflated against the list with the component theme, so the row matches the list
            // cells when it is later added as an external view.
            durationBinding =
                ViewBindingInflater.inflate(
                    catalogBottomSheetItemList,
                    CellDialogListItemBinding::class.java,
                    componentTheme,
                )

            addContentMarginBottomPadding(catalogBottomSheetItemList)

            offerImage.shapeAppearanceModel =
                ShapeAppearanceModel()
                    .toBuilder()
                    .setAllCorners(
                        CornerFamily.ROUNDED,
                        themeDimension(AttrRes.offerImageCornerRadius),
                    ).build()

            // The scrim starts gone and only appears through the fade-in in showOfferProducts; a
            // tap on it or on the offer image closes the details.
            catalogScrim.visibility = View.GONE
            mDisposables += Observable.merge(offerImage.clicks(), catalogScrim.clicks()).subscribe { hideOfferDetails() }

            // Joins the translated offers title and the catalog owner, then uppercases with the
            // default locale; a null owner is printed as "null".
            catalogBottomSheetTitle.text =
                String
                    .format(
                        "%s - %s",
                        languageCenter.getTranslation(
                            AppStrings.offersTitleKey,
                            AppStrings.offersTitleDefault,
                        ),
                        catalogOwner,
                    ).uppercase(Locale.getDefault())

            // Removes the sheet's own title, close button and divider and sets 0.4 as the base
            // half-expanded ratio, which bindOfferDuration uses as its minimum and bindOfferImage
            // as its threshold.
            updateBottomSheet {
                background = drawable(DrawableRes.bottomSheetBackground)

                removeView(binding.bottomSheetTitle)
                removeView(binding.bottomSheetButtonClose)
                removeView(binding.bottomSheetToolbarDivider)
                halfExpandedRatio = 0.4f

                attach(this@CatalogFragment)

                mDisposables += stateUpdates().subscribe(this@CatalogFragment::onBottomSheetStateChanged)
            }

            mDisposables +=
                ShoppingListTotalBinder.bindTotalWidget(
                    catalogShoppingListTotal,
                    shoppingListControl,
                    catalogBottomSheetItemList,
                    mainFragmentListener,
                )

            // The total widget stays hidden until an offer is shown.
            catalogShoppingListTotal.hide(true)
        }
    }

    /**
     * Only the first hotspot is used; an empty list or a hotspot without a selected offer does
     * nothing.
     */
    private fun onHotspotsChanged(hotspots: List<OfferEntry>) {
        if (hotspots.isNotEmpty()) {
            val offerHotspot = hotspots[0]

            offerHotspot.selectedOffer?.let {
                val offersSingle = tjekCatalogControl.loadOffersFor(it)
                val offerSingle = tjekCatalogControl.loadOffer(it.id)

                // Keeps only GarveVikListItem entries from the loaded list. Single.zip emits only
                // when both loads succeed, and an error from either goes to handleError.
                val zipper =
                    { list: List<Any>, offer: RemaCatalogOffer ->
                        OfferResult(it, list.filterIsInstance<GarveVikListItem>(), offer)
                    }

                mDisposables +=
                    Single
                        .zip(offersSingle, offerSingle, zipper)
                        .subscribe(this::showOfferProducts, this::handleError)
            }
        }
    }

    private fun onBottomSheetStateChanged(stateUpdate: BottomSheet.StateUpdate) {
        if (!stateUpdate.isExpanded) {
            hideOfferDetails()
        }
    }

    /**
     * The duration and list are bound first because bindOfferImage reads the half-expanded ratio
     * that bindOfferDuration sets.
     */
    private fun showOfferProducts(offerResult: OfferResult) {
        bindOfferDuration(offerResult)
        bindOfferImage(offerResult.catalogOffer)

        withBinding {
            mDisposables += ViewAnimator.fadeIn().startViews(it.catalogScrim)
            it.catalogShoppingListTotal.show(true)
        }
    }

    private fun bindOfferDuration(offerResult: OfferResult) {
        val duration = offerResult.selectedOffer.validity
        // The validity bounds are epoch seconds, multiplied by 1000 for DateTime and shifted into
        // the device's default zone.
        val from = DateTime(duration.start.toEpochSecond() * 1000L).withZone(DateTimeZone.getDefault())
        val to = DateTime(duration.endInclusive.toEpochSecond() * 1000L).withZone(DateTimeZone.getDefault())

        // The translated template's [FROM] and [TO] placeholders are replaced with dd/MM dates.
        durationBinding.cellTitle.text =
            languageCenter
                .getTranslation(AppStrings.offerDurationKey, AppStrings.offerDurationDefault)
                .replace("[FROM]", DateTimeUtils.formatDate(from, "dd/MM"))
                .replace("[TO]", DateTimeUtils.formatDate(to, "dd/MM"))

        // Takes the first type-4 disclaimer across all GarveVikItem entries and converts its HTML
        // to plain text; the result is null when none exists.
        val disclaimer =
            offerResult.offerProducts
                .asSequence()
                .filterIsInstance<GarveVikItem>()
                .flatMap { it.disclaimers }
                .filter { disclaimer -> disclaimer.type == 4 }
                .map { disclaimer -> Html.fromHtml(disclaimer.longText, Html.FROM_HTML_MODE_LEGACY).toString() }
                .firstOrNull()

        withBinding { binding ->
            binding.catalogBottomSheetItemList.setItems(offerResult.offerProducts)
            // Key 1000 identifies the validity row so hideOfferDetails can remove the same view.
            binding.catalogBottomSheetItemList.addExternalView(1000, durationBinding.root)

            // Hidden when the disclaimer is null or blank; a missing price is shown as 0.0.
            binding.catalogBottomSheetDisclaimerText.isVisible = !disclaimer.isNullOrBlank()
            binding.catalogBottomSheetDisclaimerText.text = disclaimer ?: ""

            binding.catalogBottomSheetOfferTitle.text = offerResult.selectedOffer.title
            binding.catalogBottomSheetOfferPrice.setPrice(offerResult.selectedOffer.price?.price ?: 0.0)

            val imageHeight = offerResult.catalogOffer.imageHeight
            val imageWidth = offerResult.catalogOffer.imageWidth

            // Size the sheet so the scaled offer image stays visible above it
            val contentWidth = binding.root.width - dpToPixels(32f)
            // The image width is unwrapped with !!, so a null width throws here. For example, a
            // content width of 1000 and an image width of 200 give (1000 - 200) / 200 = 4, and
            // with an image height of 120 the scaled height is (4 + 1) * 120 = 600.
            val shoppingItemWidth = (contentWidth - imageWidth!!) / imageWidth
            val shoppingItemHeight = (shoppingItemWidth + 1) * imageHeight
            // Continuing the example, a container 1800 high gives a delta of 1200, and a
            // coordinator 2000 high with 48dp at 144px gives a peek of 2000 - 1200 + 144 = 944 and
            // a ratio of 1 - 944 / 2000 = 0.528.
            val sheetHeightDelta = binding.catalogContainer.height.toDouble() - shoppingItemHeight.toDouble()
            val peekHeight = binding.offersBottomSheetCoordinator.height - sheetHeightDelta + dpToPixels(48f)
            val halfExpandedRatio = (1.0 - peekHeight / binding.offersBottomSheetCoordinator.height.toDouble()).toFloat()

            // The ratio is clamped to the range from 0.4 to 1, so the example's 0.528 is kept
            // while any smaller result becomes 0.4. The peek height is then updated before the
            // sheet half-expands.
            updateBottomSheet {
                this.halfExpandedRatio =
                    max(
                        minOf(halfExpandedRatio.toDouble(), 1.0),
                        0.4000000059604645,
                    ).toFloat()

                updatePeekHeight()

                halfExpand()
            }
        }
    }

    /**
     * Besides fading out the scrim and image and dismissing the sheet, it removes the validity row
     * and clears the items, so the next offer starts from an empty list.
     */
    private fun hideOfferDetails() {
        withBinding {
            mDisposables += ViewAnimator.fadeOut().startViews(it.catalogScrim)
            mDisposables += ViewAnimator.subtleFadeOut().startViews(it.offerImage)
            bottomSheet?.dismiss()

            it.catalogBottomSheetItemList.removeExternalView(1000)
            it.catalogBottomSheetItemList.clearItems()

            it.catalogShoppingListTotal.hide(true)
        }
    }

    /**
     * The image may use the root height minus the 40% taken by the sheet and the bottom spacing;
     * for example, a root 2000 high with 100 of spacing gives 2000 - 800 - 100 = 1100.
     */
    private fun bindOfferImage(offer: RemaCatalogOffer) {
        withBinding { binding ->
            val height =
                (
                    binding.root.height.toFloat() -
                        binding.root.height.toFloat() * 0.4f -
                        getDimension(DimenRes.offerImageBottomSpace)
                ).toInt()

            binding.offerImage.maxHeight = height

            binding.offerImage.updateLayoutParams {
                // At the minimum ratio of 0.4, or with no sheet, the image gets the fixed height
                // and wraps its width; a larger ratio sets a height of 0 and a width matching the
                // parent.
                if ((bottomSheet?.halfExpandedRatio ?: 0f) <= 0.4f) {
                    this.height = height
                    this.width = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    this.height = 0
                    this.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }

            // The image fades in with a scale only after the loader emits.
            mDisposables +=
                imageAbsoluteLoader
                    .loadInto(
                        binding.offerImage,
                        offer.imageUri.toString(),
                        ImageOptions.defaults(),
                    ).subscribe { _ ->
                        mDisposables += ViewAnimator.scaleFadeIn().startViews(binding.offerImage)
                    }
        }
    }

    /**
     * Holds the selected offer, its filtered products and its catalog offer, so a single zipped
     * emission carries everything showOfferProducts needs.
     */
    private data class OfferResult(
        val selectedOffer: SelectedOffer,
        val offerProducts: List<GarveVikListItem>,
        val catalogOffer: RemaCatalogOffer,
    )

    companion object
}
