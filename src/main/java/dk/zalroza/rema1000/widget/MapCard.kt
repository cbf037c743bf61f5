/*
 * Card view that hosts a Google MapView and plots a store or jobs on it. Callers first call
 * bindLifecycle, which requests the map asynchronously and registers the card as a lifecycle
 * observer that forwards each lifecycle event to the MapView. Until the map arrives, setStore,
 * setPrimaryJob, setNearbyJobs and moveGoogleWatermark queue their work through runWhenMapReady.
 * onMapReady stores the map, configures its UI and replays that queue in order. The marker helpers
 * add a pin and return its position so callers can centre the camera on it.
 */
package dk.zalroza.rema1000.widget

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.bitmaps.fromVector
import app.permission.PermissionManager
import io.reactivex.Observable
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import dk.zalroza.rema1000.R
import dk.zalroza.rema1000.databinding.WidgetMapCardBinding
import dk.zalroza.rema1000.model.Store
import dk.zalroza.rema1000.model.job.Job
import javax.inject.Inject
import timber.log.Timber
import view.ThemedResources
import com.jakewharton.rxbinding3.view.clicks

class MapCard @JvmOverloads
constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : InjectableMapCard(context, attrs, defStyleAttr), DefaultLifecycleObserver, ThemedResources {

    // Shows the directions button only while true; init starts it hidden, so callers must set this
    // to reveal it.
    var enableDirectionsButton = false
        set(value) {
            field = value
            binding.mapCardButtonDirections.visibility = if (value) View.VISIBLE else View.GONE
        }

    private val binding: WidgetMapCardBinding

    @Inject
    lateinit var permissionProvider: PermissionManager

    private var map: GoogleMap? = null
    // Holds map work requested before onMapReady; that work is replayed there in insertion order
    // and then cleared, so each action runs once.
    private val pendingMapActions = mutableListOf<GoogleMap.() -> Unit>()

    // Inflates the layout into this card, takes card elevation and corner radius from theme
    // attributes, and starts with both the spinner and the directions button hidden.
    init {
        View.inflate(context, R.layout.widget_map_card, this)
        binding = WidgetMapCardBinding.bind(this)
        cardElevation = getThemeDimension(
                R.attr.cardElevation)
        radius = getThemeDimension(
                R.attr.cardRadius)
        binding.mapCardLoadingView.setProgressVisible(false)
        binding.mapCardButtonDirections.visibility = View.GONE
    }

    override fun onCreate(owner: LifecycleOwner) {
        // A null bundle means no saved map state is restored; this runs only after bindLifecycle
        // has added the observer.
        binding.mapCardMap.onCreate(null)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding.mapCardMap.onDestroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        binding.mapCardMap.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        binding.mapCardMap.onResume()
    }

    override fun onStart(owner: LifecycleOwner) {
        binding.mapCardMap.onStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        binding.mapCardMap.onStop()
    }

    private fun runWhenMapReady(action: GoogleMap.() -> Unit) {
        // If the map is already set, the action runs now; otherwise a wrapper is queued for
        // onMapReady, so calls made after the map is ready never queue.
        map?.run { action() } ?: pendingMapActions.add { action() }
    }

    fun moveGoogleWatermark() {
        runWhenMapReady {
            var watermark: View? = binding.mapCardMap.findViewWithTag("GoogleWatermark")

            // The error is logged both when no tagged view exists and when its params are not
            // RelativeLayout.LayoutParams, because the inner run then yields null instead of Unit.
            watermark?.run {
                (layoutParams as? RelativeLayout.LayoutParams)?.run {
                    // Moves the watermark from the bottom-start corner to the top-start corner;
                    // assigning layoutParams again afterwards applies the changed rules.
                    removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    removeRule(RelativeLayout.ALIGN_PARENT_START)
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.ALIGN_PARENT_START)
                    layoutParams = this
                }
            } ?: run {
                Timber.e("Google watermark not found")
            }
        }
    }

    fun setNearbyJobs(jobs: List<Job>) {
        runWhenMapReady {
            val icon = fromVector(context, R.drawable.jobIcon)
            // Jobs with a null address are skipped; markers are added on top of any existing ones,
            // and the camera is not moved.
            jobs
                    .mapNotNull { it.address }
                    .forEach { addJobMarker(it, icon) }
        }
    }

    fun setPrimaryJob(job: Job) {
        // A job without an address does nothing at all, not even showing the spinner.
        job.address?.let { jobAddress ->
            binding.mapCardLoadingView.setProgressVisible(true)

            runWhenMapReady {
                val icon = fromVector(context, R.drawable.primaryJobIcon)
                val target = addJobMarker(jobAddress, icon)

                // Zoom level 14 centres on the primary job, the same level setStore uses.
                moveCamera(newLatLngZoom(target, 14f))
            }
            // The hide is posted outside runWhenMapReady, so it runs on a later UI pass whether or
            // not the map is ready yet.
            post {
                binding.mapCardLoadingView.setProgressVisible(false)
            }
        }
    }

    fun setStore(store: Store) {
        binding.mapCardLoadingView.setProgressVisible(true)
        runWhenMapReady {
            val target = addStoreMarker(store)

            moveCamera(newLatLngZoom(target, 14.0f))
            // Here the hide is posted from inside the map action, so the spinner stays until the
            // store marker and camera move have been issued.
            post {
                binding.mapCardLoadingView.setProgressVisible(false)
            }
        }
    }

    fun directionsClicks(): Observable<Unit> {
        return binding.mapCardButtonDirections.clicks()
    }

    fun expandClicks(): Observable<Unit> {
        return binding.mapCardButtonExpand.clicks()
    }

    // Must be called for the map to load: getMapAsync leads to onMapReady, and the added observer
    // receives catch-up events up to the owner's current state, which drive the MapView's onCreate
    // and later calls.
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        binding.mapCardLoadingView.bindLifecycle(lifecycleOwner)
        binding.mapCardMap.getMapAsync { onMapReady(it) }
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun onMapReady(map: GoogleMap) {
        this.map = map
        map.uiSettings.apply {
            isZoomControlsEnabled = false
            isCompassEnabled = false
            isMyLocationButtonEnabled = false
        }
        // The my-location layer is enabled only when fine location is granted; permissionProvider
        // is lateinit and must be injected before this point.
        if (permissionProvider.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            map.isMyLocationEnabled = true
        }
        // Replays queued actions in the order they were requested, then clears the queue so none
        // runs twice.
        pendingMapActions.forEach { it.invoke(map) }
        pendingMapActions.clear()
    }

    private fun GoogleMap.addJobMarker(address: Job.Address, icon: BitmapDescriptor): LatLng {
        // The marker title has the form "<street>, <postalCode> <city>".
        return addMarker(address.latitude, address.longitude, "${address.street}, ${address.postalCode} ${address.city}", icon)
    }

    private fun GoogleMap.addStoreMarker(store: Store): LatLng {
        val latitude = store.latitude
        val longitude = store.longitude
        val title = store.address
        val icon = fromVector(context, R.drawable.storeIcon)

        return addMarker(latitude, longitude, title, icon)
    }

    // Returns the marker position so callers can pass it to newLatLngZoom.
    private fun GoogleMap.addMarker(latitude: Double, longitude: Double, title: String, icon: BitmapDescriptor): LatLng {
        val latLng = LatLng(latitude, longitude)
        MarkerOptions()
                .position(latLng)
                .icon(icon)
                .title(title)
                .run {
                    addMarker(this)
                }
        return latLng
    }

    companion object
}
