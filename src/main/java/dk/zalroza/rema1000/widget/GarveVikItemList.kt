/*
 * Shows store items in a scrolling list grouped into sorted sections: shopping-list suggestions,
 * favourites, favourites on offer, scanner, search or default results, generic items, and one
 * section per category or department. A search first loads the store, the favourite ids and the
 * prompt flags once through loadStore, then runs the query and passes the result to
 * onSearchResult. onSearchResult splits favourites into their own sections and hands the list to
 * ItemAdapter, which diffs the rows, groups them by getSectionKey and picks a view type for each
 * row. Swipe cells add or remove shopping-list items, and badge counts on visible rows refresh
 * from the observed shopping list while the view is attached. Selections, list commits and scroll
 * changes are sent to subscribers of getSelectionEvents, and all subscriptions are cleared on
 * detach.
 */
package dk.zalroza.rema1000.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import animation.FavouriteAnimations
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.dragview.DragView
import control.ShoppingListControl
import services.SessionManager
import services.PushService
import decoration.ListDividerDecoration
import dialog.LoginDialog
import dialog.showWith
import dk.zalroza.rema1000.R
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.analytics.AnalyticsTracker
import dk.zalroza.rema1000.app.fragment.transition.ResultProvider
import dk.zalroza.rema1000.app.fragment.transition.NavigationController
import dk.zalroza.rema1000.databinding.CellGenericStoreItemBinding
import dk.zalroza.rema1000.databinding.CellNoContentBinding
import dk.zalroza.rema1000.databinding.CellPaddingBinding
import dk.zalroza.rema1000.databinding.CellGarveVikFavoriteSuggestionsBinding
import dk.zalroza.rema1000.databinding.CellGarveVikItemBinding
import dk.zalroza.rema1000.databinding.CellGarveVikNotifyOffersBinding
import dk.zalroza.rema1000.databinding.CellGarveVikShoppingListSuggestionBinding
import dk.zalroza.rema1000.databinding.CellGarveVikSubheaderBinding
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource
import dk.zalroza.rema1000.model.garvevik.GarveVik
import dk.zalroza.rema1000.model.garvevik.GarveVikFavorite
import dk.zalroza.rema1000.model.garvevik.GarveVikGenericItem
import dk.zalroza.rema1000.model.garvevik.GarveVikItem
import dk.zalroza.rema1000.model.garvevik.GarveVikItemListConfig
import dk.zalroza.rema1000.model.garvevik.GarveVikItemQuery
import dk.zalroza.rema1000.model.garvevik.GarveVikListItem
import dk.zalroza.rema1000.model.garvevik.GarveVikShoppingListSuggestion
import dk.zalroza.rema1000.view.image.ImageLoader
import dk.zalroza.rema1000.view.image.ImageOptions
import dk.zalroza.rema1000.view.theme.ThemeStore
import dk.zalroza.rema1000.view.theme.ThemedComponent
import ui.errors.ErrorHandler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject
import store.StoreNameResolver
import language.LanguageCenter
import app.ui.ConstraintTransitions
import app.ui.ViewBindingInflater
import app.main.HomeListener
import app.fragment.ShoppingListOriginProvider
import view.ThemedResources
import dk.zalroza.rema1000.widget.SectionAdapter
import app.garvevik.FavoriteSuggestionsFragment
import app.garvevik.NotifyOffersFragment
import app.garvevik.GarveVikItemDetailsFragment
import app.obtanix.ToggleSwipeCell
import timber.log.Timber
import com.jakewharton.rxbinding3.view.clicks
import java.util.Locale
import java.util.Optional

/**
 * The layout manager, the divider and the adapter are set up once in init. The interface methods
 * below only pass on config values and injected fields.
 */
class GarveVikItemList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : InjectableRecyclerView(context, attrs, defStyle),
    ThemedResources,
    ThemedComponent,
    ResultProvider,
    ErrorHandler,
    ShoppingListOriginProvider {

    companion object

    /**
     * Used only to open login when a logged-out user taps the notify-offers settings. When it is
     * null, an error is logged instead.
     */
    var mainFragmentListener: HomeListener? = null

    /**
     * These are assigned from outside after construction. Reading any of them before assignment
     * throws UninitializedPropertyAccessException, so they must all be set before search, attach
     * or binding.
     */
    lateinit var transitionManager: NavigationController
    lateinit var garveVikControl: PushService
    lateinit var garveVikLabelConfig: StoreNameResolver
    lateinit var shoppingListControl: ShoppingListControl
    lateinit var userControl: SessionManager
    lateinit var languageCenter: LanguageCenter
    lateinit var themes: ThemeStore
    lateinit var analytics: AnalyticsTracker
    lateinit var imageLoader: ImageLoader.Loader

    /**
     * Assigned only in onParamsLoaded. getSectionKey reads it for CATEGORY and DEPARTMENT items,
     * so those items can be shown only after a store load.
     */
    private lateinit var garveVik: GarveVik
    /**
     * Null means favourites are not loaded yet, and isStoreLoaded then returns false.
     * toggleFavourite updates this set only when it is already non-null. clearState sets it back
     * to null, which forces the next search to reload everything.
     */
    private var favouriteIds: Set<Int>? = null
    /**
     * Lets search skip a query equal to the last one. It is cleared on error and in clearState so
     * the same text can run again.
     */
    internal var lastSearchFilter: String? = null
    /**
     * Holds the subscription of the running search, so that a new search or clearState can dispose
     * it.
     */
    internal var searchDisposable: Disposable? = null

    /**
     * Holds the shopping-list, favourite and observeList subscriptions. It is cleared on detach,
     * which stops pending add, remove and favourite calls.
     */
    private val disposables = CompositeDisposable()

    /**
     * Configuration for how this list must be displayed
     */
    var config: GarveVikItemListConfig = GarveVikItemListConfig.DEFAULT

    /**
     * The setter redraws every row, so NoContentViewHolder picks up the new text on its next bind.
     */
    var noContentText: String = ""
        set(value) {
            field = value
            itemAdapter.notifyAllItemsChanged()
        }

    /**
     * Replaced as a whole with copy rather than changed in place. refreshSectionHeaders reads it,
     * and StoreItemViewHolder.onAttached reads disableFavourites.
     */
    private var state = State()

    /**
     * Both colours are resolved once at construction, so later theme changes do not reach these
     * values.
     */
    private val defaultTextColor = resolveColor(R.attr.colorDefaultText)
    private val accentColor = resolveColor(R.attr.colorAccentText)

    /**
     * A PublishSubject does not replay, so a subscriber only receives events sent after it
     * subscribes.
     */
    private val selectionSubject = PublishSubject.create<Event>()

    /**
     * Only SCROLL_STATE_IDLE maps to Idle. Dragging and settling are both reported as Change.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            emitEvent(
                if (newState == SCROLL_STATE_IDLE) Event.ScrollState.Idle
                else Event.ScrollState.Change
            )
        }
    }

    /**
     * Keyed by view type. createHolder looks here only for view types that are not built in.
     */
    private val externalViews: MutableMap<Int, View> by lazy { LinkedHashMap() }

    /**
     * Sections sort by the first argument: suggestions 0, favourites 1, favourites on offer 2,
     * scanner 3, search results and default 4, generic 5, and categories or departments at their
     * sort value plus 5.
     */
    private val sectionKeyShoppingListSuggestions by lazy { SectionKey(0) }

    /**
     * ignoreHeaderCounter is true, so the favourites header shows even when this is the only
     * section. The lazy translation needs languageCenter to be set before first use.
     */
    private val sectionKeyFavourites by lazy {
        SectionKey(
            1,
            languageCenter.getTranslation(R.string.translation_key_favourites, R.string.favourites),
            true
        )
    }

    private val sectionKeyFavouritesOnOffer by lazy {
        SectionKey(
            2,
            languageCenter.getTranslation(
                R.string.translation_key_favourites_on_offer,
                R.string.favourites_on_offer
            ),
            true
        )
    }

    /**
     * Uses the same sort value as sectionKeyDefault and has no header, so search results never get
     * a subheader row.
     */
    private val sectionKeySearchResults by lazy { SectionKey(4) }

    /**
     * Has a header but no ignoreHeaderCounter, so the scanner title appears only when the list
     * holds more than one section.
     */
    private val sectionKeyScanner by lazy {
        SectionKey(
            3,
            languageCenter.getTranslation(R.string.translation_key_scanner, R.string.scanner)
        )
    }

    private val sectionKeyDefault by lazy { SectionKey(4) }

    private val sectionKeyGeneric by lazy { SectionKey(5) }

    /**
     * Kept as a typed field so that updateItemAmounts can read the first and last visible
     * positions.
     */
    private val linearLayoutManager: LinearLayoutManager
    private val itemAdapter: ItemAdapter

    init {
        // The adapter is created here, before any setter that calls itemAdapter, such as
        // noContentText, can run.
        setHasFixedSize(true)
        addItemDecoration(ListDividerDecoration(context, false))
        linearLayoutManager = LinearLayoutManager(context)
        layoutManager = linearLayoutManager
        itemAdapter = ItemAdapter()
        adapter = itemAdapter
        addOnScrollListener(scrollListener)
    }

    override fun getAnalyticsOrigin(): Analytics.Origin = config.analyticsOrigin

    override fun getShoppingListItemSource(): ShoppingListItemSource? = config.itemSource

    override fun getThemeProvider(): ThemeStore = themes

    override fun getResult(): NavigationController = transitionManager

    /**
     * Only hides or shows the notify-offers header (key 0). state.showNotifyOffers is kept, so
     * clearing the flag brings the header back.
     */
    fun setNotifyOffersHidden(hidden: Boolean) {
        state = state.copy(notifyOffersHidden = hidden)
        refreshSectionHeaders()
    }

    /**
     * Dismisses the offers prompt through userControl and removes header 0 for this list.
     */
    fun resetSelections() {
        userControl.dismissOffers()
        state = state.copy(showNotifyOffers = false)
        refreshSectionHeaders()
    }

    /**
     * garveVik stays initialized, but the null favouriteIds makes isStoreLoaded false, so the next
     * search reloads the store as well. The items already shown are left as they are.
     */
    fun clearState() {
        favouriteIds = null
        lastSearchFilter = null
        searchDisposable?.dispose()
    }

    /**
     * The view type is both the footer key and the footer view type. It must differ from the
     * built-in types 0 to 7, because createHolder checks those first.
     */
    fun removeExternalView(viewType: Int) {
        externalViews.remove(viewType)
        itemAdapter.removeFooter(viewType)
    }

    fun addExternalView(viewType: Int, view: View) {
        externalViews[viewType] = view
        itemAdapter.addFooter(viewType, viewType)
    }

    /**
     * Deferred, so the filter check runs at subscribe time, not at call time. Example: subscribing
     * to search("milk") twice in a row runs the query once, and the second call completes at once.
     * After a failure, lastSearchFilter is null, so "milk" runs again.
     */
    fun search(filter: String): Completable = Completable.defer {
        if (filter != lastSearchFilter) {
            lastSearchFilter = filter
            if (filter.isNotBlank()) {
                // The crash-report key and the analytics event are sent only for non-blank
                // filters. The debounce of 3000 is passed to the analytics event.
                FirebaseCrashlytics.getInstance().setCustomKey("Latest shop search", filter)
                analytics.track(
                    Analytics.startEvent(Analytics.Action.SEARCH)
                        .putParameter(Analytics.Parameter.SEARCH_TERM, filter)
                        .putParameter(Analytics.Parameter.LIST_NAME, "Shop")
                        .setDebounce(3000)
                )
            }
            // The previous search is disposed before the new one starts, so an older result cannot
            // replace a newer one.
            searchDisposable?.dispose()
            // The query captures the current config, so sectionMode and the other flags are fixed
            // for this search.
            val query = GarveVikItemQuery(filter, config)
            // The store and favourites must be loaded first, because onSearchResult reads
            // favouriteIds and getSectionKey reads garveVik.
            loadStore()
                .andThen(garveVikControl.search(query))
                .doOnSubscribe { searchDisposable = it }
                .doOnSuccess { result -> onSearchResult(result, query) }
                // Allows the same filter to be searched again after a failure
                .doOnError { lastSearchFilter = null }
                .ignoreElement()
        } else {
            Completable.complete()
        }
    }

    /**
     * Each domain item is wrapped with the given section type. ShoppingListSuggestion ignores
     * sectionType, and any other subtype throws.
     */
    fun setItems(
        items: List<GarveVikListItem>,
        sectionType: Item.SectionType = Item.SectionType.DEFAULT
    ) {
        val list = items.map {
            when (it) {
                is GarveVikItem -> Item.Default(it, sectionType)
                is GarveVikGenericItem -> Item.Generic(it, sectionType)
                is GarveVikShoppingListSuggestion -> Item.ShoppingListSuggestion(it)
                else -> throw IllegalStateException("Unsupported item type: $it")
            }
        }
        setItemsInternal(list)
    }

    /**
     * An empty commit still emits ItemsChanged, but setItemsInternal does not scroll to the top.
     */
    fun clearItems() {
        setItemsInternal(listOf())
    }

    /**
     * The commit callback is replaced before setItems, so it runs for this commit. It sends
     * ItemsChanged and scrolls to the top only when the new list is not empty.
     */
    private fun setItemsInternal(newItems: List<Item>) {
        itemAdapter.setCommitCallback {
            emitEvent(Event.ItemsChanged)
            if (newItems.isNotEmpty()) scrollToTopLater()
        }
        itemAdapter.setItems(newItems)
    }

    /**
     * hide() keeps callers from casting back to the subject and pushing events into it.
     */
    fun getSelectionEvents(): Observable<Event> = selectionSubject.hide()

    /**
     * Both the store and the favourite ids must be present. Either one missing triggers a full
     * reload.
     */
    private fun isStoreLoaded() = this::garveVik.isInitialized && favouriteIds != null

    /**
     * Runs the four loads in parallel with zip and stores the results through onParamsLoaded. An
     * error in the store load fails the whole load. A favourites error becomes an empty Optional,
     * and a suggestions error becomes false. The prompt check runs only when
     * config.showNotifyOffers is set.
     */
    private fun loadStore(): Completable = Completable.defer {
        if (isStoreLoaded()) {
            Completable.complete()
        } else {
            val storeUpdate = if (config.awaitShopUpdate) {
                garveVikControl.awaitStoreUpdate()
            } else {
                garveVikControl.getStore()
            }
            val favouriteUpdate = garveVikControl.getFavouriteIds()
                .map<Optional<List<GarveVikFavorite>>> { Optional.of(it) }
                .onErrorReturnItem(Optional.empty())
            val notifyOffersUpdate = Single.fromCallable {
                if (config.showNotifyOffers) userControl.shouldShowOffersPrompt() else false
            }
            val favouriteSuggestionsUpdate = if (config.showFavouriteSuggestions) {
                garveVikControl.getFavoriteSuggestions()
                    .map { it.isNotEmpty() }
                    .onErrorReturnItem(false)
            } else {
                Single.just(false)
            }
            Single.zip(
                storeUpdate,
                favouriteUpdate,
                notifyOffersUpdate,
                favouriteSuggestionsUpdate,
                ::Params
            )
                .doOnSuccess { params -> onParamsLoaded(params) }
                .ignoreElement()
        }
    }

    /**
     * disableFavourites is true only when the favourites load failed, which gives an empty
     * Optional. An empty list from a successful load keeps favourites enabled with an empty id
     * set.
     */
    internal fun onParamsLoaded(params: Params) {
        state = state.copy(
            disableFavourites = params.favourites.isEmpty,
            showNotifyOffers = params.showNotifyOffers,
            showFavouriteSuggestions = params.showFavouriteSuggestions
        )
        garveVik = params.store
        favouriteIds = params.favourites
            .orElseGet { emptyList() }
            .map { it.id }
            .toSet()
        // Header keys 0 and 1 are refreshed first. The two padding headers then use keys -1 and 2
        // with view type 0 (padding).
        refreshSectionHeaders()
        // Padding headers (view type 0)
        itemAdapter.addHeader(-1, 0)
        itemAdapter.addHeader(2, 0)
    }

    /**
     * Builds three groups from one result list: favourites, favourites on offer, and the remaining
     * items with their section type. The adapter then sorts them by section key.
     */
    internal fun onSearchResult(result: List<GarveVikListItem>, query: GarveVikItemQuery) {
        val isBlankFilter = query.filter.isBlank()
        val isFiltering = !isBlankFilter

        // Favourites shown in their own section are left out of the main list
        val resultItems = result
            .filter { listItem ->
                if (listItem is GarveVikItem) {
                    // Favourites are removed from the main list only when the filter is blank, the
                    // favourites section is on and the ids are loaded. Example: with ids {7} and a
                    // blank filter, item 7 appears only under favourites. With the filter "milk",
                    // item 7 stays in the results.
                    favouriteIds
                        ?.takeIf { isBlankFilter && config.showFavoritesSection }
                        ?.let { !it.contains(listItem.id) }
                        ?: true
                } else {
                    true
                }
            }
            .map { listItem ->
                when (listItem) {
                    is GarveVikItem -> {
                        // Any non-blank filter puts all results in the search section. Otherwise
                        // sectionMode 1 groups by category and 2 by department, and any other
                        // value throws.
                        val type = if (isFiltering) {
                            Item.SectionType.SEARCH_RESULT
                        } else {
                            when (config.sectionMode) {
                                1 -> Item.SectionType.CATEGORY
                                2 -> Item.SectionType.DEPARTMENT
                                else -> error("Unknown section mode ${config.sectionMode}")
                            }
                        }
                        Item.Default(listItem, type)
                    }
                    is GarveVikShoppingListSuggestion -> Item.ShoppingListSuggestion(listItem)
                    else -> error("Unknown item type: ${listItem.javaClass}")
                }
            }

        // Returns nothing while filtering, when the section is turned off in config, or before
        // favouriteIds is loaded.
        fun favouriteItems(type: Item.SectionType): List<Item> {
            val ids = favouriteIds?.takeIf {
                !isFiltering && when (type) {
                    Item.SectionType.FAVOURITE -> config.showFavoritesSection
                    Item.SectionType.FAVOURITE_ON_OFFER -> config.showFavoritesOnOfferSection
                    else -> false
                }
            } ?: return emptyList()
            return result
                .filterIsInstance<GarveVikItem>()
                .filter { storeItem ->
                    ids.contains(storeItem.id) && when (type) {
                        // An item without pricing never counts as on offer.
                        Item.SectionType.FAVOURITE_ON_OFFER -> storeItem.pricing?.isOnDiscount ?: false
                        else -> true
                    }
                }
                .map { Item.Default(it, type) }
        }

        // An item that is both a favourite and on discount appears in both sections. If
        // showFavoritesSection is off but the on-offer section is on, that item also stays in the
        // main list.
        val favourites = favouriteItems(Item.SectionType.FAVOURITE)
        val favouritesOnOffer = favouriteItems(Item.SectionType.FAVOURITE_ON_OFFER)
        setItemsInternal(favourites + favouritesOnOffer + resultItems)
    }

    /**
     * Posted, so the scroll runs after the current commit and layout pass, not before the rows
     * exist.
     */
    private fun scrollToTopLater() {
        post { scrollToPosition(0) }
    }

    /**
     * Header key 0 uses view type 5 (notify offers), and key 1 uses view type 6 (favourite
     * suggestions). The notify-offers header needs the prompt flag and must not be hidden.
     */
    private fun refreshSectionHeaders() {
        if (state.showNotifyOffers && !state.notifyOffersHidden) {
            itemAdapter.addHeader(0, 5)
        } else {
            itemAdapter.removeHeader(0)
        }
        if (state.showFavouriteSuggestions) {
            itemAdapter.addHeader(1, 6)
        } else {
            itemAdapter.removeHeader(1)
        }
    }

    /**
     * Opens FavoriteSuggestionsFragment as the third fragment through deliverResult.
     */
    internal fun showFavouriteSuggestions() {
        deliverResult {
            it.switchToSection(FavoriteSuggestionsFragment::class.java).toThirdFragment()
        }
    }

    /**
     * Logged-in users go to the notify-offers settings. Otherwise login is opened through
     * mainFragmentListener when it is set.
     */
    private fun navigateToNotificationSettings() {
        if (userControl.isLoggedIn) {
            deliverResult {
                it.navigateTo(NotifyOffersFragment::class.java)
            }
        } else {
            mainFragmentListener?.openLogin() ?: Timber.e("No main fragment listener found.")
        }
    }

    internal fun emitEvent(event: Event) {
        selectionSubject.onNext(event)
    }

    /**
     * Generic items send no selection event.
     */
    internal fun handleItemSelected(item: Item) {
        when (item) {
            is Item.Default -> {
                emitEvent(Event.ItemSelection(item.item))
            }
            is Item.ShoppingListSuggestion -> {
                emitEvent(Event.ShoppingListSuggestionSelection(item.item))
            }
            is Item.Generic -> Unit
        }
    }

    /**
     * Store items are added by item and generic items by name, with the origin from this view.
     * Errors go to handleError, and detaching cancels the pending call.
     */
    internal fun addToShoppingList(item: Item) {
        when (item) {
            is Item.Default -> {
                disposables += shoppingListControl.add(item.item, origin)
                    .subscribe({}, { throwable -> handleError(throwable) })
            }
            is Item.Generic -> {
                disposables += shoppingListControl.addByName(item.item.name, origin)
                    .subscribe({}, { throwable -> handleError(throwable) })
            }
            is Item.ShoppingListSuggestion -> Unit
        }
    }

    /**
     * Mirrors addToShoppingList. Suggestions are ignored.
     */
    internal fun removeFromShoppingList(item: Item) {
        when (item) {
            is Item.Default -> {
                disposables += shoppingListControl.remove(item.item, origin)
                    .subscribe({}, { throwable -> handleError(throwable) })
            }
            is Item.Generic -> {
                disposables += shoppingListControl.removeByName(item.item.name, origin)
                    .subscribe({}, { throwable -> handleError(throwable) })
            }
            is Item.ShoppingListSuggestion -> Unit
        }
    }

    /**
     * Returns false and shows the login dialog when logged out, so the caller does not flip the
     * button. true only means the request was started. favouriteIds changes only after the call
     * succeeds.
     */
    private fun toggleFavourite(storeItem: GarveVikItem, favourite: Boolean): Boolean {
        if (!userControl.isLoggedIn) {
            LoginDialog.create(context).showWith(transitionManager)
            return false
        }
        val favoriteCall = if (favourite) {
            garveVikControl.addFavorite(storeItem)
        } else {
            garveVikControl.removeFavorite(storeItem)
        }
        disposables += favoriteCall.subscribe({
            favouriteIds?.let { ids ->
                favouriteIds = if (favourite) ids + storeItem.id else ids - storeItem.id
            }
        }, { throwable -> handleError(throwable) })
        return true
    }

    /**
     * The details screen gets the item id, whether add and subtract are allowed, and the item
     * source from config.
     */
    private fun showItemDetails(storeItem: GarveVikItem) {
        deliverResult {
            it.switchToSection(GarveVikItemDetailsFragment::class.java)
                .toThirdFragment()
                .withInt("item_id", storeItem.id)
                .withBoolean("enable_controls", config.allowAddSubtract)
                .withSerializableValue("shopping_list_item_source", config.itemSource)
        }
    }

    /**
     * Every emission of the shopping list updates the badge counts of the visible rows.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        disposables += shoppingListControl.observeList().subscribe { list ->
            updateItemAmounts(
                list
            )
        }
    }

    override fun onDetachedFromWindow() {
        // clear rather than dispose, so the same container accepts new subscriptions after a later
        // reattach.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Store-linked entries (storeItemId above 0) are keyed by store id, and name-only entries
     * (storeItemId 0) by name. Deleted and bought entries are skipped. When two entries share a
     * key, associateBy keeps the last one.
     */
    private fun updateItemAmounts(list: ShoppingList) {
        val shoppingAmountsByStoreItemId = list.items
            .filter { item ->
                item.storeItemId > 0 && !item.isDeleted && !item.isBought
            }
            .associateBy { item ->
                item.storeItemId
            }
        val shoppingAmountsByName = list.items
            .filter { item -> item.storeItemId == 0 && !item.isDeleted && !item.isBought }
            .associateBy { item -> item.name }

        // Updates the amounts of the visible items
        for (i in linearLayoutManager.findFirstVisibleItemPosition() until linearLayoutManager.findLastVisibleItemPosition() + 1) {
            val item = itemAdapter.getItem(i) ?: continue
            // A Generic row's id is its name hash, so the lookup by store id normally misses and
            // falls back to the name.
            var shoppingItem = shoppingAmountsByStoreItemId[item.id]
            // Generic items are matched by name
            if (shoppingItem == null && item is Item.Generic) {
                shoppingItem = shoppingAmountsByName[item.item.name]
            }
            // A missing shopping list item resets the amount to 0
            val amount = shoppingItem?.amount ?: 0
            val prettyWeight = shoppingItem?.storeItem?.getPrettyWeight(amount)
            // Sent as a payload, so only bindItemPayloads runs. Example: an entry with storeItemId
            // 12 and amount 3 updates the row of item 12 with Amount(3, weight), and the badge
            // animates.
            itemAdapter.notifyItemChanged(i, Amount(amount, prettyWeight))
        }
    }

    /**
     * View types: 0 padding, 1 suggestion, 2 subheader, 3 store item, 4 no content, 5 notify
     * offers, 6 favourite suggestions, 7 generic item. Any other type is looked up in
     * externalViews.
     */
    inner class ItemAdapter : SectionAdapter<SectionKey, Item>() {

        override fun createHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): SectionAdapter.ViewHolder {
            return when (viewType) {
                0 -> PaddingViewHolder(
                    ViewBindingInflater.inflate(
                        parent,
                        CellPaddingBinding::class.java,
                        componentThemeStyleResource
                    )
                )
                1 -> ShoppingListSuggestionViewHolder(
                    ViewBindingInflater.inflate(
                        parent,
                        CellGarveVikShoppingListSuggestionBinding::class.java,
                        componentThemeStyleResource
                    )
                )
                2 -> SubheaderViewHolder(
                    ViewBindingInflater.inflate(
                        parent,
                        CellGarveVikSubheaderBinding::class.java,
                        componentThemeStyleResource
                    )
                )
                3 -> StoreItemViewHolder(parent.context)
                4 -> NoContentViewHolder(
                    ViewBindingInflater.inflate(
                        parent,
                        CellNoContentBinding::class.java,
                        componentThemeStyleResource
                    )
                )
                5 -> NotifyOffersViewHolder(
                    ViewBindingInflater.inflate(
                        parent,
                        CellGarveVikNotifyOffersBinding::class.java,
                        componentThemeStyleResource
                    )
                )
                6 -> FavouriteSuggestionsViewHolder(
                    ViewBindingInflater.inflate(
                        parent,
                        CellGarveVikFavoriteSuggestionsBinding::class.java,
                        componentThemeStyleResource
                    )
                )
                7 -> GenericItemViewHolder(context)
                else -> {
                    // Throws for an unknown type that has no registered external view.
                    val view = externalViews[viewType]
                        ?: error("Unimplemented view type $viewType")
                    ExternalViewHolder(view)
                }
            }
        }

        override fun compareSectionKeys(key1: SectionKey, key2: SectionKey): Int {
            return key1.compareTo(key2)
        }

        override fun isNoContentEnabled(): Boolean = true

        override fun getNoContentViewType(): Int = 4

        /**
         * A named section gets one header row when it ignores the counter or when there is more
         * than one section. Example: a scanner section alone shows no header, but scanner plus
         * default shows it.
         */
        override fun getSectionHeaderCount(sectionKey: SectionKey): Int {
            return if ((sectionKey.ignoreHeaderCounter || sectionCount > 1) && !sectionKey.header.isNullOrBlank()) 1 else 0
        }

        override fun isDiffingEnabled(): Boolean = true

        override fun getSectionHeaderViewType(sectionKey: SectionKey, index: Int): Int = 2

        override fun getSectionItemViewType(sectionKey: SectionKey, item: Item): Int {
            return when (item) {
                is Item.Generic -> 7
                is Item.Default -> 3
                is Item.ShoppingListSuggestion -> 1
            }
        }

        /**
         * Rows match by id alone, so a changed section type with the same id counts as the same
         * item.
         */
        override fun areItemsTheSame(
            oldItem: Item,
            newItem: Item,
            oldSectionKey: SectionKey,
            newSectionKey: SectionKey
        ): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * CATEGORY and DEPARTMENT items need garveVik to be initialized. Returns null when the
         * item's category or department is not in the loaded store.
         */
        override fun getSectionKey(item: Item): SectionKey? {
            return when (item) {
                is Item.Default -> when (item.sectionType) {
                    // Example: a category with sort 3 gets key 8 and is placed after the generic
                    // section (5). When the category or department is not found, the result is
                    // null.
                    Item.SectionType.CATEGORY -> garveVik.getCategory(item.item.categoryId)?.let {
                        SectionKey(it.sort + 5, it.name)
                    }
                    Item.SectionType.DEPARTMENT -> garveVik.getDepartment(item.item.departmentId)?.let {
                        SectionKey(it.sort + 5, it.name)
                    }
                    Item.SectionType.FAVOURITE -> sectionKeyFavourites
                    Item.SectionType.FAVOURITE_ON_OFFER -> sectionKeyFavouritesOnOffer
                    Item.SectionType.SEARCH_RESULT -> sectionKeySearchResults
                    Item.SectionType.SCANNER -> sectionKeyScanner
                    Item.SectionType.DEFAULT -> sectionKeyDefault
                }
                is Item.Generic -> when (item.sectionType) {
                    Item.SectionType.SCANNER -> sectionKeyScanner
                    else -> sectionKeyGeneric
                }
                is Item.ShoppingListSuggestion -> sectionKeyShoppingListSuggestions
            }
        }

        /**
         * Wraps the row's binding in a DragView with a ToggleSwipeCell. An accepted swipe adds the
         * bound item to the shopping list, and a rejected swipe removes it. attachDisposables live
         * until detach, and bindDisposables live until the next bind.
         */
        abstract inner class SwipeItemViewHolder(
            context: Context,
            bindingClass: Class<out ViewBinding>
        ) : SectionAdapter.ItemViewHolder<SectionKey, Item>(DragView(context)) {

            protected val attachDisposables = CompositeDisposable()
            protected val bindDisposables = CompositeDisposable()

            private val swipeListener = object : ToggleSwipeCell.ToggleSwipeListener {
                override fun onAttached() {}

                override fun onAccepted() {
                    item?.let { addToShoppingList(it) }
                }

                override fun onRejected() {
                    item?.let { removeFromShoppingList(it) }
                }
            }

            protected val swipeCell: ToggleSwipeCell
            private val badge: Badge

            init {
                val dragView = itemView as DragView
                swipeCell = ToggleSwipeCell(bindingClass, swipeListener)
                dragView.setDelegate(swipeCell)
                // Read from config when the holder is created, so later config changes do not
                // reach holders that already exist.
                dragView.setDragEnabled(config.allowAddSubtract)
                badge = Badge(context, null, R.style.CountBadge)
                badge.setSize(2)
                badge.setMinHeight(resolveDimension(R.dimen.badge_min_height))
                badge.setPopOutOnZero(true)
                badge.addToParent(dragView, Gravity.BOTTOM or Gravity.START, resolveDimension(R.dimen.badge_offset))
            }

            override fun onDetached() {
                attachDisposables.clear()
                super.onDetached()
            }

            override fun bindItem(position: Int, sectionKey: SectionKey, item: Item) {
                // Clearing first stops async results for the previously bound item from updating
                // this recycled row.
                bindDisposables.clear()
                swipeCell.reset()
            }

            /**
             * Only Amount payloads are handled, and they animate the badge. Any other payload type
             * is ignored.
             */
            override fun bindItemPayloads(
                position: Int,
                sectionKey: SectionKey,
                item: Item,
                payloads: List<Any>
            ) {
                for (payload in payloads) {
                    if (payload is Amount) {
                        updateCount(payload.amount, payload.subtitle, true)
                    }
                }
            }

            protected fun closeCell() {
                swipeCell.close()
            }

            fun resetDelegateTimer() {
                swipeCell.reset()
            }

            protected fun updateCount(count: Int, prettyWeight: String? = null, animate: Boolean) {
                badge.updateCount(count, animate, prettyWeight)
            }
        }

        /**
         * Shows the externally registered view as it is.
         */
        inner class ExternalViewHolder(view: View) : SectionAdapter.ViewHolder(view)

        inner class FavouriteSuggestionsViewHolder(
            private val binding: CellGarveVikFavoriteSuggestionsBinding
        ) : SectionAdapter.ViewHolder(binding.root) {

            private val clickDisposables = CompositeDisposable()

            override fun onDetached() {
                clickDisposables.clear()
                super.onDetached()
            }

            override fun onAttached() {
                super.onAttached()
                // The click subscription is made on attach and cleared on detach, so a detached
                // row holds no subscription.
                clickDisposables += binding.cellFavoriteSuggestionsShow.clicks().subscribe {
                    showFavouriteSuggestions()
                }
            }
        }

        /**
         * Shows a named item without a store id. Its count is looked up by name.
         */
        inner class GenericItemViewHolder(context: Context) :
            SwipeItemViewHolder(context, CellGenericStoreItemBinding::class.java) {

            private val binding = swipeCell.getTopBinding() as CellGenericStoreItemBinding

            override fun bindItem(position: Int, sectionKey: SectionKey, item: Item) {
                super.bindItem(position, sectionKey, item)
                val genericItem = (item as Item.Generic).item
                // The name is uppercased with the default locale, so case rules follow the device
                // language.
                binding.cellItemName.text = genericItem.name.uppercase(Locale.getDefault())
                genericItem.pricing?.let { pricing ->
                    binding.cellItemPrice.setPrice(pricing.price)
                    binding.cellItemPrice.setTextColor(
                        when {
                            // Discounted and local prices both use the accent colour.
                            pricing.isOnDiscount -> accentColor
                            pricing.isLocalPrice -> accentColor
                            else -> defaultTextColor
                        }
                    )
                    if (pricing.isLocalPrice) {
                        binding.cellItemPriceUnit.text = languageCenter.getTranslation(
                            R.string.translation_key_local_price,
                            R.string.local_price
                        )
                        binding.cellItemPriceUnit.isVisible = true
                    } else {
                        binding.cellItemPriceUnit.isVisible = false
                    }
                }
                // The amount is shown without animation. Later changes arrive as payloads from
                // updateItemAmounts.
                bindDisposables += shoppingListControl.getAmountByName(genericItem.name).subscribe(
                    { count: Int -> updateCount(count, animate = false) },
                    { Timber.e(it) }
                )
            }
        }

        inner class NoContentViewHolder(
            private val binding: CellNoContentBinding
        ) : SectionAdapter.ViewHolder(binding.root) {

            override fun onBind(position: Int) {
                binding.cellNoContent.text = noContentText
            }
        }

        /**
         * The config decides whether the text button, the icon, or neither is visible, and whether
         * the dismiss control shows.
         */
        inner class NotifyOffersViewHolder(
            private val binding: CellGarveVikNotifyOffersBinding
        ) : SectionAdapter.ViewHolder(binding.root) {

            private val clickDisposables = CompositeDisposable()

            override fun onDetached() {
                clickDisposables.clear()
                super.onDetached()
            }

            override fun onBind(position: Int) {
                super.onBind(position)
                binding.cellNotifyOffersToggleBtn.isVisible =
                    config.notifyOffersSettingsButtonType == NotifyOffersSettingsButtonType.TEXT
                binding.cellNotifyOffersToggleIcon.isVisible =
                    config.notifyOffersSettingsButtonType == NotifyOffersSettingsButtonType.ICON
                binding.cellNotifyOffersDismiss.isVisible = config.canDismissNotifyOffers
            }

            override fun onAttached() {
                super.onAttached()
                // Dismissing hides the prompt through resetSelections. The text button and the
                // icon both open the settings.
                clickDisposables += binding.cellNotifyOffersDismiss.clicks().subscribe {
                    resetSelections()
                }
                clickDisposables += Observable.merge(
                    binding.cellNotifyOffersToggleBtn.clicks(),
                    binding.cellNotifyOffersToggleIcon.clicks()
                ).subscribe {
                    navigateToNotificationSettings()
                }
            }
        }

        /**
         * Binds a store item's name, price, deposit, labels, temperature icon, disclaimers, age
         * limit and favourite state. All visibility changes are applied at the end in one
         * constraint transition.
         */
        inner class StoreItemViewHolder(context: Context) :
            SwipeItemViewHolder(context, CellGarveVikItemBinding::class.java) {

            private val binding = swipeCell.getTopBinding() as CellGarveVikItemBinding
            /**
             * A pool that only grows. Its views are reused in order across binds.
             */
            private val disclaimerViews: MutableList<DisclaimerView> by lazy { ArrayList() }

            private val boundStoreItem: GarveVikItem?
                get() = (item as? Item.Default)?.item

            /**
             * Does nothing when the state is already the same. The animation is held in
             * bindDisposables, so the next bind cancels it.
             */
            private fun setFavouriteSelected(selected: Boolean, animate: Boolean) {
                if (selected != binding.cellItemBtnFavourite.isSelected) {
                    binding.cellItemBtnFavourite.isSelected = selected
                    if (animate) {
                        bindDisposables += (if (selected) FavouriteAnimations.select() else FavouriteAnimations.deselect())
                            .animateViews(binding.cellItemBtnFavourite)
                    }
                }
            }

            override fun bindItem(position: Int, sectionKey: SectionKey, item: Item) {
                super.bindItem(position, sectionKey, item)
                val storeItem = (item as Item.Default).item
                // Visibility changes are applied to the constraint set in one go
                val visibilityChanges = SparseIntArray()

                // Without a temperature zone the old icon is left in place, but the view is set to
                // GONE below.
                storeItem.temperatureZone?.let { zone ->
                    binding.cellItemTemperatureIcon.setImageResource(
                        garveVikLabelConfig.getTemperatureZoneIcon(zone)
                    )
                }
                visibilityChanges.put(
                    binding.cellItemTemperatureIcon.id,
                    if (storeItem.temperatureZone != null) View.VISIBLE else View.GONE
                )

                binding.cellItemLabelsContainer.clearLabels()
                // INVISIBLE keeps the container's space in the layout. The label callback sets it
                // to VISIBLE directly once at least one label view is added.
                visibilityChanges.put(binding.cellItemLabelsContainer.id, View.INVISIBLE)
                bindDisposables += garveVikControl.getLabels(storeItem.id).subscribe(
                    { labels ->
                        binding.cellItemLabelsContainer.addLabelsByDrawable(garveVikLabelConfig, labels)
                        if (binding.cellItemLabelsContainer.childCount > 0) {
                            binding.cellItemLabelsContainer.visibility = View.VISIBLE
                        }
                    },
                    { Timber.e(it) }
                )

                // The favourite state is fetched only for logged-in users.
                if (userControl.isLoggedIn) {
                    bindDisposables += garveVikControl.isFavorite(storeItem.id).subscribe { favourite ->
                        setFavouriteSelected(favourite, false)
                    }
                }

                bindDisposables += with(imageLoader) { binding.cellItemImage.loadInto(
                    storeItem.imageUrl,
                    ImageOptions.defaultOptions()
                ) }.subscribe()

                binding.cellItemName.text = storeItem.name
                binding.cellItemName.setTextColor(defaultTextColor)
                binding.cellItemUnderline.text = storeItem.underline

                // Defaults to GONE and turns VISIBLE only for a positive deposit. Example: deposit
                // 1.5 becomes "1.50" (with the decimal mark of the default locale) in place of
                // "[price]".
                visibilityChanges.put(binding.cellItemPriceDeposit.id, View.GONE)
                storeItem.pricing?.let { pricing ->
                    binding.cellItemPrice.setPrice(pricing.price)
                    binding.cellItemPrice.setTextColor(
                        when {
                            pricing.isOnDiscount -> accentColor
                            pricing.isLocalPrice -> accentColor
                            else -> defaultTextColor
                        }
                    )
                    binding.cellItemPriceUnit.text = if (pricing.isLocalPrice) {
                        languageCenter.getTranslation(
                            R.string.translation_key_local_price,
                            R.string.local_price
                        )
                    } else {
                        pricing.pricePerUnit
                    }
                    val deposit = pricing.deposit
                    if (deposit > 0.0) {
                        val depositText = languageCenter.getTranslation(
                            R.string.translation_key_deposit,
                            R.string.deposit
                        )
                        val formattedDeposit = String.format(Locale.getDefault(), "%.2f", deposit)
                        binding.cellItemPriceDeposit.text = depositText.replace("[price]", formattedDeposit)
                        visibilityChanges.put(binding.cellItemPriceDeposit.id, View.VISIBLE)
                    }
                }

                // Only disclaimers with a short text are shown
                val disclaimers = ArrayList(storeItem.disclaimers)
                // Going from the end keeps removeAt from shifting entries that have not been
                // checked yet.
                for (index in disclaimers.indices.reversed()) {
                    if (disclaimers[index].shortText.isNullOrBlank()) {
                        disclaimers.removeAt(index)
                    }
                }
                val disclaimerCount = disclaimers.size
                visibilityChanges.put(
                    binding.cellItemDisclaimersContainer.id,
                    if (disclaimerCount > 0) View.VISIBLE else View.GONE
                )
                if (disclaimerCount > 0) {
                    // Grows the pool to the needed size. Example: a pool of 1 and 3 disclaimers
                    // creates 2 new views. A negative count creates none.
                    repeat(disclaimerCount - disclaimerViews.size) {
                        val view = DisclaimerView(itemView.context)
                        view.id = View.generateViewId()
                        disclaimerViews.add(view)
                    }
                }
                // Matches the container's children to the count. Example: 3 children and 1
                // disclaimer removes indices 2 and then 1 from the end.
                val childCount = binding.cellItemDisclaimersContainer.childCount
                if (childCount < disclaimerCount) {
                    for (index in childCount until disclaimerCount) {
                        binding.cellItemDisclaimersContainer.addView(
                            disclaimerViews[index],
                            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                        )
                    }
                } else if (childCount > disclaimerCount) {
                    for (index in childCount - 1 downTo disclaimerCount) {
                        binding.cellItemDisclaimersContainer.removeViewAt(index)
                    }
                }
                if (disclaimerCount > 0) {
                    // Every disclaimer after the first gets half the spacing dimension as top
                    // padding.
                    val spacing = resolveDimension(R.dimen.disclaimer_spacing) / 2
                    for (index in 0 until disclaimerCount) {
                        val disclaimer = disclaimers[index]
                        val disclaimerView = disclaimerViews[index]
                        disclaimerView.setup(disclaimer)
                        disclaimerView.setPadding(0, if (index > 0) spacing else 0, 0, 0)
                    }
                }

                // The badge is set without animation, with the weight text for the current amount.
                bindDisposables += shoppingListControl.getAmount(storeItem).subscribe(
                    { amount: Int -> updateCount(amount, storeItem.getPrettyWeight(amount), false) },
                    { Timber.e(it) }
                )

                val minAge = storeItem.minAge
                binding.cellItemAgeLimitBadge.setAge(minAge)
                // The age badge shows only for a positive minimum age.
                visibilityChanges.put(binding.cellItemAgeLimitBadge.id, if (minAge > 0) View.VISIBLE else View.GONE)

                // All collected visibility changes go into one constraint update with a
                // transition, not one per view.
                ConstraintTransitions.applyWithTransition(binding.cellContentView) { constraints, _ ->
                    for (index in 0 until visibilityChanges.size()) {
                        val viewId = visibilityChanges.keyAt(index)
                        constraints.setVisibility(viewId, visibilityChanges.get(viewId))
                    }
                }
            }

            /**
             * The info and favourite click listeners are attached here and cleared on detach by
             * the base holder.
             */
            override fun onAttached() {
                super.onAttached()
                attachDisposables += binding.cellItemBtnInfo.clicks().subscribe {
                    boundStoreItem?.let { showItemDetails(it) }
                }
                // The favourite button is hidden when favourites failed to load, and no click
                // listener is attached then.
                binding.cellItemBtnFavourite.isGone = state.disableFavourites
                if (!state.disableFavourites) {
                    // The click is turned into the opposite of the current selection. The button
                    // flips only when toggleFavourite started a request.
                    attachDisposables += binding.cellItemBtnFavourite.clicks()
                        .map { !binding.cellItemBtnFavourite.isSelected }
                        .subscribe { favourite ->
                            val toggled = boundStoreItem?.let { toggleFavourite(it, favourite) }
                            if (toggled == true) {
                                setFavouriteSelected(favourite, true)
                            }
                        }
                }
            }
        }

        inner class SubheaderViewHolder(
            private val binding: CellGarveVikSubheaderBinding
        ) : SectionAdapter.HeaderViewHolder<SectionKey>(binding.root) {

            /**
             * Shows the section's header text. getSectionHeaderCount asks for a row only when the
             * header is not blank.
             */
            override fun bindHeader(position: Int, sectionKey: SectionKey) {
                binding.cellHeader.text = sectionKey.header
            }
        }

        inner class PaddingViewHolder(binding: CellPaddingBinding) :
            SectionAdapter.ViewHolder(binding.root)

        /**
         * A tap sends a ShoppingListSuggestionSelection event for the bound suggestion.
         */
        inner class ShoppingListSuggestionViewHolder(
            private val binding: CellGarveVikShoppingListSuggestionBinding
        ) : SectionAdapter.ItemViewHolder<SectionKey, Item>(binding.root) {

            private val clickDisposables = CompositeDisposable()

            override fun onDetached() {
                clickDisposables.clear()
                super.onDetached()
            }

            override fun bindItem(position: Int, sectionKey: SectionKey, item: Item) {
                binding.cellItemSuggestionName.text =
                    (item as Item.ShoppingListSuggestion).item.capitalizedName
            }

            override fun onAttached() {
                super.onAttached()
                clickDisposables += itemView.clicks().subscribe {
                    item?.let { handleItemSelected(it) }
                }
            }
        }
    }

    /**
     * Events sent through getSelectionEvents: item taps, suggestion taps, list commits and
     * scroll-state changes.
     */
    sealed interface Event {

        data class ItemSelection(val item: GarveVikItem) : Event

        data object ItemsChanged : Event

        sealed interface ScrollState : Event {

            data object Change : ScrollState

            data object Idle : ScrollState
        }

        data class ShoppingListSuggestionSelection(val item: GarveVikShoppingListSuggestion) : Event
    }

    /**
     * Rows of the adapter. id drives both the diffing and the amount lookup in updateItemAmounts.
     */
    sealed interface Item {

        val id: Int

        data class Default(val item: GarveVikItem, val sectionType: SectionType) : Item {
            override val id: Int = item.id
        }

        data class Generic(val item: GarveVikGenericItem, val sectionType: SectionType) : Item {
            /**
             * Generic items have no store id, so the hash of the name stands in for it.
             */
            override val id: Int = item.name.hashCode()
        }

        /**
         * getSectionKey maps each type to a section. Generic items only tell SCANNER apart from
         * all other types.
         */
        enum class SectionType {
            CATEGORY,
            DEPARTMENT,
            FAVOURITE,
            FAVOURITE_ON_OFFER,
            SEARCH_RESULT,
            SCANNER,
            DEFAULT,
        }

        data class ShoppingListSuggestion(val item: GarveVikShoppingListSuggestion) : Item {
            /**
             * The id is the suggestion's hash, so equal suggestions get equal ids.
             */
            override val id: Int = item.hashCode()
        }
    }

    /**
     * Chooses which control in the notify-offers row opens the settings.
     */
    enum class NotifyOffersSettingsButtonType {
        ICON, TEXT
    }

    /**
     * The field order matches the order of the sources in loadStore's zip, which builds this
     * through ::Params.
     */
    internal data class Params(
        val store: GarveVik,
        val favourites: Optional<List<GarveVikFavorite>>,
        val showNotifyOffers: Boolean,
        val showFavouriteSuggestions: Boolean,
    )

    /**
     * Ordering uses sort alone, while the data-class equality compares all three fields. Example:
     * SectionKey(4) and SectionKey(4, "X") compare as 0 but are not equal.
     */
    data class SectionKey(
        private val sort: Int,
        val header: String? = null,
        val ignoreHeaderCounter: Boolean = false,
    ) : Comparable<SectionKey> {

        override fun compareTo(other: SectionKey): Int {
            // A negative result puts this key before the other one. Example: 1 - 3 = -2, so
            // favourites come before scanner.
            return sort - other.sort
        }
    }

    /**
     * UI flags set from loadStore results and from the public setters. All start false until the
     * first load.
     */
    private data class State(
        val disableFavourites: Boolean = false,
        val showNotifyOffers: Boolean = false,
        val showFavouriteSuggestions: Boolean = false,
        val notifyOffersHidden: Boolean = false,
    )
}
