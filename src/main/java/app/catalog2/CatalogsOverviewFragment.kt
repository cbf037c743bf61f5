/*
 * Lists the catalogs as two-column grid cards and opens the chosen one in CatalogFragment.
 * onViewCreated sets up the grid, wires the error view's retry button and starts the first load.
 * Each load, first or retried, shows progress, hides the error view and passes the result to the
 * inner adapter, or passes the failure to handleError. Each card holder owns a CompositeDisposable
 * that holds its click subscription only while attached, so a click maps the holder's current
 * position to a catalog and hands it to onCatalogClicked.
 */
package app.catalog2

import app.catalog.CatalogControl
import app.decoration.GridItemDecoration
import language.LanguageCenter
import app.resources.ColorRes
import app.resources.DimenRes
import app.screens.BindingSectionFragment
import app.screens.SectionHost
import app.ui.ViewBindingInflater
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.app.fragment.transition.NavigationController
import dk.zalroza.rema1000.databinding.FragmentCatalogsOverviewBinding
import dk.zalroza.rema1000.databinding.RemaCardCatalogBinding
import dk.zalroza.rema1000.model.catalog.RemaCatalog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import javax.inject.Inject
import org.joda.time.format.DateTimeFormat

class CatalogsOverviewFragment : BindingSectionFragment<FragmentCatalogsOverviewBinding, SectionHost>() {
    @Inject lateinit var catalogControl: CatalogControl
    @Inject lateinit var languageCenter: LanguageCenter

    /**
     * Prints each card's from and to dates as two-digit day and month and four-digit year joined
     * by dots, in a fixed locale rather than the device's.
     */
    private val dateFormatter = DateTimeFormat.forPattern("dd.MM.yyyy").withLocale(
            Locale.forLanguageTag("da"))
    /**
     * Created once per fragment instance and set on the recycler view in onViewCreated.
     */
    private val adapter = CatalogAdapter()


    override fun getScreen(): Analytics.Screen =
        Analytics.Screen.CATALOG_LIST

    override fun getBindingClass(): Class<FragmentCatalogsOverviewBinding> {
        return FragmentCatalogsOverviewBinding::class.java
    }

    /**
     * Error consumer of the catalog stream: the error view takes the failure and the progress view
     * is hidden, so the retry button can be reached.
     */
    override fun handleError(e: Throwable) {
        withBinding {
            showError(e, it)
        }
    }

    private fun showError(e: Throwable, binding: FragmentCatalogsOverviewBinding) {
        binding.catalogListErrorView.showError(e)
        binding.catalogListProgressView.setProgressVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        addContentMarginBottomPadding(binding.catalogListRecyclerView)

        // The error view's button reloads the catalogs
        disposables += binding.catalogListErrorView.observeButtonClicks().subscribeBy { observeCatalogs() }

        binding.catalogListProgressView.setLifecycleOwner(viewLifecycleOwner)
        // Span count 2 gives the two-column grid.
        binding.catalogListRecyclerView.setLayoutManager(GridLayoutManager(view.context, 2))
        binding.catalogListRecyclerView.addItemDecoration(GridItemDecoration(view.context))
        binding.catalogListRecyclerView.setAdapter(adapter)
        observeCatalogs()
    }

    /**
     * Called both for the first load and from the retry button; each call adds one more
     * subscription to disposables.
     */
    private fun observeCatalogs() {
        withBinding {
            bindCatalogs(it)
        }
    }

    private fun bindCatalogs(binding: FragmentCatalogsOverviewBinding) {
        // doOnSubscribe runs on every subscription, so a retry shows progress and hides the old
        // error again. On success, progress is hidden before setItems replaces the list; on
        // failure, handleError hides it instead.
        disposables += catalogControl.catalogs()
                .doOnSubscribe {
                    binding.catalogListProgressView.setProgressVisible(true)
                    binding.catalogListErrorView.visibility = View.GONE
                }
                .doOnSuccess {
                    binding.catalogListProgressView.setProgressVisible(false)
                }
                .subscribe(adapter::setItems, this::handleError)
    }

    /**
     * The catalog's from and to dates go to CatalogFragment as the epoch milliseconds of the start
     * of each day, next to its id and title.
     */
    private fun onCatalogClicked(catalog: RemaCatalog) {
        navigate({ navigator: NavigationController ->
            navigator
                    .createSwitchTransition(CatalogFragment::class.java)
                    .withString("catalog_id", catalog.id)
                    .withString("catalog_title", catalog.title)
                    .withLong("catalog_from_timestamp", catalog.from.toDateTimeAtStartOfDay().millis)
                    .withLong("catalog_to_timestamp", catalog.to.toDateTimeAtStartOfDay().millis)
        })
    }

    private inner class CatalogAdapter : RecyclerView.Adapter<CatalogAdapter.CatalogViewHolder>() {
        /**
         * Shared by binding and click handling, so a click always resolves against the current
         * list.
         */
        private val catalogs: MutableList<RemaCatalog> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogViewHolder {
            val binding = ViewBindingInflater.inflate<RemaCardCatalogBinding>(parent, RemaCardCatalogBinding::class.java, componentThemeStyleResource)
            return CatalogViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CatalogViewHolder, position: Int) {
            holder.bind(catalogs[position])
        }

        override fun getItemCount(): Int {
            return catalogs.size
        }

        /**
         * Clears before notifying with the old size so the counts the RecyclerView sees stay
         * consistent, e.g. with 4 old and 6 new catalogs it gets remove(0, 4) and then insert(0,
         * 6).
         */
        fun setItems(items: List<RemaCatalog>) {
            val currentSize = catalogs.size
            catalogs.clear()
            notifyItemRangeRemoved(0, currentSize)
            catalogs.addAll(items)
            notifyItemRangeInserted(0, items.size)
        }

        // Click subscriptions only live while the holder is attached
        override fun onViewAttachedToWindow(holder: CatalogViewHolder) {
            holder.bindClicks()
        }

        override fun onViewDetachedFromWindow(holder: CatalogViewHolder) {
            holder.clearDisposables()
        }

        inner class CatalogViewHolder(
                private val binding: RemaCardCatalogBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Holds only this holder's click subscription; it is filled on attach and emptied on
             * detach.
             */
            private val disposables = CompositeDisposable()

            /**
             * Runs once per holder, not per bind: the shadow colour is the base colour moved 30%
             * towards black, and it is set only from API 28 on, where outlineSpotShadowColor
             * exists, so older devices keep the default shadow.
             */
            init {
                // Shadow colour is the base colour darkened towards black
                val spotShadowColor = ColorUtils.blendARGB(getColor(ColorRes.catalogShadow), Color.BLACK,
                        0.3f)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.root.outlineSpotShadowColor = spotShadowColor
                }
                binding.cardCatalogImage.shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED, getThemeDimension(DimenRes.catalogCornerRadius)).build()
            }

            fun bind(catalog: RemaCatalog) {
                val thumbnailUri = catalog.thumbnailUri
                // Without a thumbnail, any pending load for this recycled view is cancelled, so an
                // image requested for a former catalog can't land on this card, and the image is
                // cleared.
                if (thumbnailUri != null) {
                    val picasso = Picasso.get()
                    picasso.load(thumbnailUri).into(binding.cardCatalogImage)
                } else {
                    Picasso.get().cancelRequest(binding.cardCatalogImage)
                    binding.cardCatalogImage.setImageDrawable(null)
                }

                binding.cardCatalogWeek.text = catalog.title
                binding.cardCatalogDescription.text = (dateFormatter.print(catalog.from)
                        + " - " + dateFormatter.print(catalog.to))
                // Future catalogs show the label and a half-transparent image; both are reset on
                // every bind because holders are reused.
                val future = catalog.isFuture

                binding.cardCatalogFutureLabel.visibility = if (future) View.VISIBLE else View.GONE
                binding.cardCatalogImage.alpha = if (future) 0.5f else 1f
            }

            fun bindClicks() {
                // bindingAdapterPosition is -1 while the holder has no adapter position, for
                // example during removal, so the filter drops such clicks before indexing the
                // list.
                disposables.add(itemView.clicks()
                        .map { bindingAdapterPosition }
                        .filter { index: Int -> index >= 0 }
                        .map { index -> catalogs[index] }
                        .subscribe { catalog -> onCatalogClicked(catalog) })
            }

            /**
             * clear rather than dispose keeps the CompositeDisposable usable, so the next attach
             * can add a new click subscription.
             */
            fun clearDisposables() {
                disposables.clear()
            }
        }
    }
}
