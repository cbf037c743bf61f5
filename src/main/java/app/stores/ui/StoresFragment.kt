/*
 * Shows stores on a map and opens a store's details when a store is chosen there. When the view is
 * created, setupBinding wires the toolbar, search and map, then subscribes to the store stream.
 * That stream is narrowed by the optional "store_ids" argument, and each result goes through
 * onStoresLoaded into populateMap. Stores are drawn either by a MarkerClusterer or as plain
 * markers tagged with their remoteId, which onMarkerClick resolves through storesById. After
 * drawing, the camera either fits the user and the nearest store, or the details for an initial
 * store open without animation via the shared animateCamera flag.
 */
package app.stores.ui

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.View
import app.bitmaps.fromVector
import app.map.cluster.DelegatingMapListener
import app.map.cluster.MarkerClusterer
import app.map.cluster.NumberIconGenerator
import app.resources.AppResources
import app.resources.ColorRes
import app.screens.MapBounds
import app.screens.SectionFragment
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.app.fragment.transition.runOnTransitionTarget
import dk.zalroza.rema1000.data.control.StoreControl
import dk.zalroza.rema1000.databinding.FragmentRemaStoresBinding
import dk.zalroza.rema1000.model.Store
import javax.inject.Inject
import kotlin.math.max

import com.google.android.gms.maps.GoogleMap
import io.reactivex.rxkotlin.plusAssign
import com.jakewharton.rxbinding3.view.clicks
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptor
import io.reactivex.rxkotlin.subscribeBy
class StoresFragment : StoreInjectedFragment<FragmentRemaStoresBinding, SectionFragment.SectionHost>(), GoogleMap.OnMarkerClickListener {

    @Inject
    lateinit var storeControl: StoreControl
    /**
     * Replaced on every load, so marker clicks resolve against the most recent store list only.
     */
    private var storesById: Map<Int, Store> = emptyMap()
    /**
     * Stays null when clustering is off or no context was available in setupMap, and then
     * populateMap adds no clustered items.
     */
    private var clusterManager: MarkerClusterer? = null
    /**
     * A one-shot switch: populateMap clears it before opening the initial store. moveToStore
     * passes it to showLocationOverlay and then sets it back to true, so only that first move
     * skips animation.
     */
    private var animateCamera: Boolean = true

    private val clusteringEnabled: Boolean by lazy {
        safeArguments.getBoolean("enable_clustering", true)
    }

    private val titleText by lazy {
        safeArguments.getString("title")
    }

    private val searchEnabled: Boolean by lazy {
        safeArguments.getBoolean("show_search", true)
    }

    private val storeIdSet: Set<Int>? by lazy {
        // An empty list counts as no filter. For example, [] gives null and every store is shown,
        // while [3, 7] keeps only stores whose remoteId is 3 or 7.
        safeArguments.getIntegerArrayList("store_ids")?.takeIf { it.isNotEmpty() }?.toSet()
    }

    private val focusOnNearest: Boolean by lazy {
        safeArguments.getBoolean("focus_on_closest", false)
    }

    private val autoSelectStore: Boolean by lazy {
        safeArguments.getBoolean("auto_select_store", false)
    }

    private val initialFocusStoreId: Int? by lazy {
        // A missing key yields the default -1, and takeIf turns -1, 0 or any negative id into
        // null, meaning no initial focus.
        safeArguments.getInt("store_id_initial_focus", -1).takeIf { it > 0 }
    }

    /**
     * Recomputed on every read, so the padding follows the current insets and falls back to 0 when
     * there is no controller.
     */
    private val bottomSheetHeight: Int
        get() = insetsController?.topOffset ?: 0

    /**
     * The bottom edge of the toolbar background view, or 0 while no binding exists.
     */
    private val toolbarHeight: Int
        get() = binding?.toolbarBackground?.bottom ?: 0

    private fun setupBinding(binding: FragmentRemaStoresBinding) {
        addContentMarginTopPadding(binding.toolbarBackground)

        binding.storesProgressView.bindLifecycle(viewLifecycleOwner)
        // The spinner is hidden later by populateMap's branches or by moveToStore, whichever
        // finishes the first camera move.
        if (!hasLoadedData()) {
            binding.storesProgressView.setProgressVisible(true)
        }
        titleText?.let { binding.toolbarHeader.setText(it) }

        if (searchEnabled) {
            mDisposables.plusAssign(binding.storesSearch.clicks().subscribe { openStoreSearch() })
        } else {
            binding.storesSearch.visibility = View.GONE
        }

        showLocationButton(binding.storesLocation)
        withMap { setupMap(it) }

        // The lazy filter is copied into a local val because a delegated property cannot be
        // smart-cast after the null check.
        val storeData = storeControl.loadStores().map { stores: List<Store> ->
            val filter = storeIdSet
            if (filter != null) stores.filter { filter.contains(it.remoteId) } else stores
        }

        mDisposables.add(storeData.subscribe(::onStoresLoaded) { handleError(it) })
    }

    private fun setupMap(map: DelegatingMapListener) {
        // With clustering, the renderer handles item taps. Without it, this fragment becomes the
        // marker click listener and resolves taps in onMarkerClick.
        if (clusteringEnabled) {
            context?.let { ctx ->
                clusterManager = MarkerClusterer(ctx, map, mapContainer, StoreClusterRenderer(ctx))
            }
        } else {
            map.clusterManager.setOnMarkerClickListener(this)
        }
    }

    private fun DelegatingMapListener.applyMapPadding() {
        // Keeps map content clear of the toolbar at the top and the bottom sheet at the bottom.
        clusterManager.setPadding(0, toolbarHeight, 0, bottomSheetHeight)
    }

    fun refreshMapPadding() {
        withMap { map -> map.applyMapPadding() }
    }

    private fun moveToStore(
        bottomSheetOffset: Int,
        store: Store,
        map: DelegatingMapListener,
    ) {
        // The bottom padding stacks the given sheet offset on top of the inset offset. For
        // example, an offset of 300 with bottomSheetHeight 50 and a toolbar bottom of 120 gives
        // padding (0, 120, 0, 350).
        map.clusterManager.setPadding(
            0,
            toolbarHeight,
            0,
            bottomSheetOffset + bottomSheetHeight,
        )

        // The zoom never drops below 14. A current zoom of 10 becomes 14, while 16 stays 16.
        showLocationOverlay(
            store.latitude,
            store.longitude,
            max(14f, map.clusterManager.cameraPosition.zoom),
            animateCamera,
        )

        animateCamera = true

        withBinding { binding -> binding.storesProgressView.setProgressVisible(false) }
    }

    /**
     * The bottomSheetHeight parameter shadows the property and arrives as bottomSheetOffset, so
     * the property is still added on top in moveToStore.
     */
    fun focusStore(
        store: Store,
        bottomSheetHeight: Int,
    ) {
        withMap { moveToStore(bottomSheetHeight, store, it) }
    }

    private fun openStoreSearch() {
        runOnTransitionTarget {
            createPopToTransition(StoreDetailsFragment::class.java)
            createSwitchTransition(StoreSearchFragment::class.java)
        }
    }

    private fun showStoreDetails(store: Store) {
        runOnTransitionTarget {
            // If a details section already exists, it only swaps its store. Otherwise a new one is
            // opened, carrying this fragment's select_mode and select_button_text arguments, the
            // store id and from_map = true.
            val childFragment = findSection(StoreDetailsFragment::class.java) as StoreDetailsFragment?
            if (childFragment != null) {
                childFragment.updateStore(store)
            } else {
                navigateTo(StoreDetailsFragment::class.java)
                    .withBoolean("select_mode", safeArguments.getBoolean("select_mode"))
                    .withString("select_button_text", safeArguments.getString("select_button_text"))
                    .withInt("store_id", store.remoteId)
                    .withBoolean("from_map", true)
            }
        }
    }

    private fun onStoresLoaded(stores: List<Store>) {
        // A result that arrives after the fragment has lost its context is dropped, and storesById
        // then keeps its old value.
        val context = context ?: return
        // If two stores share a remoteId, associateBy keeps the last one.
        val storeIdAssociation = stores.associateBy { it.remoteId }
        storesById = storeIdAssociation
        withMap { populateMap(context, stores, storeIdAssociation, it) }
    }

    private fun populateMap(
        context: Context,
        stores: List<Store>,
        storeIdAssociation: Map<Int, Store>,
        map: DelegatingMapListener,
    ) {
        if (clusteringEnabled) {
            clusterManager?.let { manager ->
                manager.clearItems()
                manager.addItems(stores)
            }
        } else {
            // A single icon is built once and shared by every plain marker.
            val icon = fromVector(context, AppResources.STORE_MARKER)
            stores.forEach { store ->
                val marker = map.clusterManager.addMarker(
                    MarkerOptions()
                        .position(LatLng(store.latitude, store.longitude))
                        .icon(icon)
                        .title(store.address),
                )
                // The tag carries the remoteId that onMarkerClick looks up. If addMarker returns
                // null, that store gets no tag.
                marker?.setTag(store.remoteId)
            }
        }

        // When focusing on the nearest store, initialFocusStoreId is ignored.
        if (focusOnNearest) {
            // Treated as a Maybe: onComplete fires when no location is produced and then only
            // hides the spinner.
            mDisposables.plusAssign(requestLocation().subscribeBy(
                    onComplete = {
                        withBinding { binding -> binding.storesProgressView.setProgressVisible(false) }
                    },
                    onSuccess = { location: Location ->
                        val nearest = stores.minByOrNull { store -> location.distanceTo(store.location) }
                        if (nearest != null) {
                            // Index 0 is the user's position, index 1 the nearest store.
                            fitCameraToPoints(
                                2,
                                object : MapBounds.LatLngSource {
                                    override fun latitudeAt(index: Int): Double =
                                        when (index) {
                                            0 -> location.latitude
                                            1 -> nearest.latitude
                                            else -> 0.0
                                        }

                                    override fun longitudeAt(index: Int): Double =
                                        when (index) {
                                            0 -> location.longitude
                                            1 -> nearest.longitude
                                            else -> 0.0
                                        }
                                },
                            )
                            // Details open only inside the store's geofence. For example, at 80 m
                            // from a store with a 100 m geofence they open, while at 150 m only
                            // the camera moves.
                            if (autoSelectStore && location.distanceTo(nearest.location) <= nearest.geofence.distance) {
                                showStoreDetails(nearest)
                            }
                            withBinding { binding -> binding.storesProgressView.setProgressVisible(false) }
                        } else {
                            withBinding { binding -> binding.storesProgressView.setProgressVisible(false) }
                        }
                    },
                ),
            )
        } else {
            // Null when the id is absent or not among the loaded stores, which may already be
            // narrowed by store_ids.
            val initialFocusStore = initialFocusStoreId?.let { storeId -> storeIdAssociation[storeId] }

            if (initialFocusStore != null) {
                // Jump to the initially focused store without animating the camera.
                animateCamera = false

                // The spinner is not hidden in this branch; only moveToStore hides it on the focus
                // path.
                showStoreDetails(initialFocusStore)
            } else {
                withBinding { binding -> binding.storesProgressView.setProgressVisible(false) }
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // A tag that is not an Int, or an id missing from storesById, does nothing. True is
        // returned in every case, so the click is always marked as handled.
        storesById[marker.tag as? Int]?.let { showStoreDetails(it) }
        return true
    }

    override fun getScreen(): Analytics.Screen {
        return Analytics.Screen.STORES
    }

    override fun getMapView(binding: FragmentRemaStoresBinding): MapView {
        return binding.storesMap
    }

    override fun isLightTheme(): Boolean {
        return false
    }

    override fun isDarkTheme(): Boolean {
        return false
    }

    /**
     * Queues a pop back to this fragment and always reports the pop as handled.
     */
    override fun hasCustomPop(): Boolean {
        runOnTransitionTarget {
            createPopToTransition(StoresFragment::class.java)
        }
        return true
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // setupBinding runs only after the base class has finished its own view setup.
        withBinding { binding ->
            setupBinding(binding)
        }
    }

    override fun getBindingClass(): Class<FragmentRemaStoresBinding> {
        return FragmentRemaStoresBinding::class.java
    }

    private inner class StoreClusterRenderer(
        context: Context,
    ) : MarkerClusterer.ClusterIconProvider() {
        /**
         * Both are lazy, so the drawables are built on first use and then reused for every marker
         * and cluster.
         */
        private val defaultIcon by lazy { fromVector(context, AppResources.STORE_MARKER) }
        private val clusterIconFactory by lazy { NumberIconGenerator(context, getThemeAttrInt(ColorRes.CLUSTER_TEXT)) }

        override fun getClusterIcon(storeCount: Int): BitmapDescriptor {
            return clusterIconFactory.formatNumber(storeCount)
        }

        override fun getItemIcon(item: MarkerClusterer.StoreLocation): BitmapDescriptor {
            return defaultIcon
        }

        /**
         * Each call opens the details for the item as a Store and answers true. The position and
         * scroll arguments are not read.
         */
        override fun shouldRenderItem(
            item: MarkerClusterer.StoreLocation,
            targetPosition: LatLng,
            horizontalScroll: Float,
            verticalScroll: Float,
        ): Boolean {
            showStoreDetails(item as Store)
            return true
        }
    }

    companion object
}
