/*
 * Shows a two-column list of advertised newspaper items, with a progress spinner, an error view
 * whose button retries, and a floating shopping-list total. onAttach takes the filter source from
 * the parent fragment. onViewCreated configures the list and then calls reload, which searches
 * with the parent's current filter text. Every subscription is added to disposables, and search
 * errors reach handleError, which shows the error view.
 */
package app.catalog2

import android.content.Context
import android.os.Bundle
import android.view.View
import app.base.BaseBindingFragment
import app.extensions.bindTotalWidget
import app.main.HomeListener
import app.util2.RxUtils
import db.query.QueryBuilder
import listquery.QueryConfigurer
import dk.zalroza.rema1000.databinding.FragmentCatalogItemListBinding
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource
import dk.zalroza.rema1000.model.garvevik.GarveVikItemListConfig
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import control.ShoppingListControl

class CatalogItemListFragment : BaseBindingFragment<FragmentCatalogItemListBinding, HomeListener>() {

    interface FilterCallback {
        fun getFilterText(): String?
    }

    @Inject
    lateinit var shoppingListControl: ShoppingListControl

    private var filterCallback: FilterCallback? = null

    override fun getBindingClass() = FragmentCatalogItemListBinding::class.java

    override fun handleError(error: Throwable) {
        withBinding { showError(error, it) }
    }

    fun reload() {
        withBinding { loadCatalogItems(it) }
    }

    /**
     * Falls back to an empty query when no callback is set, for example after onDetach.
     */
    private fun currentFilterText(): String =
        filterCallback?.getFilterText() ?: ""

    private fun showError(error: Throwable, it: FragmentCatalogItemListBinding) {
        it.catalogItemListErrorView.showError(error)
        it.catalogItemListProgressView.setProgressVisible(false)
    }

    private fun loadCatalogItems(binding: FragmentCatalogItemListBinding) {
        disposables += binding.catalogItemList.search(currentFilterText())
            .doOnSubscribe { _ ->
                binding.catalogItemListProgressView.setProgressVisible(true)
                binding.catalogItemListErrorView.visibility = View.GONE
            }
            .doOnComplete {
                // The spinner is hidden here only on success; on failure, showError hides it.
                binding.catalogItemListProgressView.setProgressVisible(false)
            }
            .subscribe(RxUtils.noOpAction, ::handleError)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching under a parent that does not implement FilterCallback fails at once with this
        // exception.
        filterCallback = (parentFragment as? FilterCallback)
            ?: throw IllegalStateException("Parent must implement FilterCallback")
    }

    override fun onDetach() {
        // After detach, currentFilterText yields an empty string instead of asking the old parent.
        filterCallback = null
        super.onDetach()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.let {
            addContentMarginBottomPadding(it.catalogItemList)

            // Each retry click runs a new search through reload.
            disposables += it.catalogItemListErrorView.observeButtonClicks().subscribeBy(onNext = { reload() })

            // Newspaper items that are currently advertised
            val config = GarveVikItemListConfig(
                spanCount = 2,
                itemSource = ShoppingListItemSource.NEWSPAPER_LIST,
                algoliaFilters = listOf("labels:avisvare"),
                itemQueryDelegate = object : QueryConfigurer {
                    override fun configure(tableId: Int, queryBuilder: QueryBuilder) {
                        // Besides the remote label filter, the local query keeps only rows where
                        // pricing_isAdvertised is true.
                        queryBuilder.addCondition(QueryBuilder.equalTo("pricing_isAdvertised", true))
                    }
                },
                useLabels = true
            )
            it.catalogItemList.config = config
            it.catalogItemList.mainFragmentListener = mainFragmentListener
            val navigator = sectionNavigator
            // The list needs a navigator as its transitionManager, so the view cannot be set up
            // without one.
            if (navigator == null) {
                throw IllegalStateException("No transition manager found")
            }
            it.catalogItemList.transitionManager = navigator

            disposables += it.catalogItemListTotalFloater.bindTotalWidget(shoppingListControl, it.catalogItemList, mainFragmentListener)

            // Runs last, so the first search uses the config, listener and navigator set above.
            reload()
        }
    }
}
