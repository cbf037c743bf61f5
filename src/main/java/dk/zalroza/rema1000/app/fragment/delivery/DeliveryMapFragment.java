/*
 * Shows delivery jobs and stores on a map, either around one selected job passed in the arguments
 * or, without one, for the jobs the repository finds by location. Three inputs arrive
 * independently: the store list, the job list, and the ready map with its two marker clusterers.
 * refreshMap draws only once all of them are present, so whichever arrives last triggers the first
 * full draw. Later job lists are diffed in showJobs so that only changed markers are touched.
 * JobRenderer and StoreRenderer call back into the fragment for icons, camera moves and
 * navigation, while setLoading keeps the progress view, toolbar background and buttons in step.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.animation.ViewAnimator;
import app.bitmaps.VectorBitmapsKt;
import app.map.cluster.DelegatingMapListener;
import app.map.cluster.CirclePolygons;
import app.map.cluster.IconGenerator;
import app.map.cluster.MarkerClusterer;
import app.map.cluster.NumberIconGenerator;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import app.screens.MapBounds;
import app.resources.AppResources;
import app.resources.ColorIds;
import app.resources.ColorRes;
import app.screens.LatLngSource;
import app.ui.ViewUtils;
import app.util2.DateTimeUtils;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.data.control.StoreControl;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.databinding.FragmentDeliveryMapBinding;
import dk.zalroza.rema1000.model.Store;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import logging.Logger;

import repository.ContactInfoRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DeliveryMapFragment extends BaseHiltJobFragment<ViewBinding> {
    /**
     * Null until the store stream first delivers; isMapReady waits for it.
     */
    private List<Store> stores;
    /**
     * Jobs currently on the map, with the selected job removed; null until the first list, which
     * lets showJobs tell a first draw from an update.
     */
    private List<Job> displayedJobs;

    /**
     * Cluster number icons, created lazily by JobRenderer and StoreRenderer on first use and then
     * reused for every later cluster.
     */
    NumberIconGenerator jobIconCache;
    NumberIconGenerator storeIconCache;

    /**
     * The job passed under the "job" argument; null means the map shows jobs by location, and many
     * branches below switch on this.
     */
    private Job job;

    /**
     * Day and month without zero padding, so a job starting 5 March prints as 5/3; used on markers
     * of jobs that are not today.
     */
    private final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("d/M");

    /**
     * Marker icon factories, one per label layout, each built on first need in createJobIcon and
     * reused for later icons.
     */
    private IconGenerator todayIconFactory;
    private IconGenerator immediateIconFactory;
    private IconGenerator upcomingIconFactory;

    /** The map, once initMap ran (the selected job's marker goes straight onto it). */
    private GoogleMap googleMap;
    /** The shaded area outside the delivery radius; replaced on every drawRadius. */
    private Polygon radiusPolygon;
    /** The location and refresh buttons come back after loading only when set up. */
    private boolean locationButtonsEnabled;

    /**
     * Separate clusterers so stores and jobs cluster only among themselves; both are created in
     * initMap.
     */
    private MarkerClusterer storeClusterManager;
    private MarkerClusterer jobClusterManager;
    /**
     * Set from outside through DeliveryMapFragmentInjector before onViewCreated reads them.
     */
    StoreControl storeControl;
    ContactInfoRepository jobRepository;

    // region Map helpers
    void moveCamera(LatLng position, float zoom, boolean animate) {
        // JobRenderer moves the camera through this, passing the marker's position and the current
        // zoom.
        showLocationOverlay(position.latitude, position.longitude, zoom, animate);
    }

    /**
     * Shades the map outside a circle of the radius (metres) around the centre; a later call
     * replaces the earlier circle.
     */
    private void drawRadius(LatLng center, double radius, int color) {
        withMap(map -> {
            // Removing the old polygon first keeps a single shaded area; without it each new job
            // list would stack another layer.
            if (radiusPolygon != null) {
                radiusPolygon.remove();
            }
            radiusPolygon = map.getClusterManager().addPolygon(CirclePolygons.createCircle(center, radius, color));
        });
    }

    /** Moves the camera to the device position, when one is known. */
    private void showUserLocation(boolean animate) {
        disposables.add(requestLocation()
                .subscribe(location -> showLocationOverlay(location.getLatitude(), location.getLongitude(), 14f, animate),
                        this::handleError));
    }

    /** The cluster number's text appearance, from the theme. */
    int resolveAttr(int attr) {
        return getThemeAttrInt(attr);
    }
    // endregion

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.DELIVERY_MAP;
    }

    private void refreshMap() {
        // Any missing piece (view, map, clusterers, stores or jobs) postpones the draw; the next
        // arrival calls this again.
        if (!isMapReady()) {
            return;
        }

        // In single-job mode the selected job gets its own marker placed directly on the map,
        // outside the clusterers, so it is never merged into a cluster.
        if (job != null) {
            BitmapDescriptor jobIcon = VectorBitmapsKt.fromVector(requireContext(), AppResources.markerSelectedJob);
            Job.Address address = job.getAddress();
            LatLng jobAddress = new LatLng(address.getLatitude(), address.getLongitude());

            // The title joins the street with the postal code and city as "street, code city".
            String addressStr = String.format("%s, %s %s", address.getStreet(), address.getPostalCode(), address.getCity());

            MarkerOptions markerSpec = new MarkerOptions()
                    .position(jobAddress)
                    .icon(jobIcon)
                    .title(addressStr);

            googleMap.addMarker(markerSpec);
        }

        // Clearing before adding makes this a full redraw of both clusterers, unlike the diff in
        // showJobs.
        storeClusterManager.clearItems();
        storeClusterManager.addItems(stores);

        jobClusterManager.clearItems();
        jobClusterManager.addItems(displayedJobs);

        // Loading ends here only once the markers are actually drawn.
        setLoading(false);
    }

    private boolean isMapReady() {
        return hasBinding() && googleMap != null && jobClusterManager != null && storeClusterManager != null && stores != null && displayedJobs != null;
    }

    private void showRouteAndJobs(Job currentJob, List<Job> jobs) {
        // The camera origin is the selected job's own coordinates.
        showJobs(jobs, currentJob.getLatitude(), currentJob.getLongitude());
    }

    private void onLoadError(Throwable error) {
        Logger.error(error);
        setLoading(false);
    }

    private static void openJobDetails(Job job, NavigationController sNavi) {
        sNavi.navigateTo(JobDetailsFragment.class)
                .withJob(job);
    }

    private void onJobListLoaded(JobList jobList) {
        showJobs(jobList.getJobs(), jobList.getLatitude(), jobList.getLongitude());
    }

    private void onRefreshClicked(View view) {
        loadJobs();
    }

    private void onStoresUpdated(List<Store> stores) {
        this.stores = stores;

        // Stores may arrive before or after the map; refreshMap draws only when everything else is
        // ready too.
        refreshMap();
    }

    private void initMap(View view, DelegatingMapListener mapListener) {
        Context context = view.getContext();
        // The listener hands out the GoogleMap through getClusterManager; it is kept for the
        // selected job's marker and the readiness check.
        googleMap = mapListener.getClusterManager();

        storeClusterManager = new MarkerClusterer(context, mapListener, mapContainer, new StoreRenderer(this, context));
        storeClusterManager.setScaleFactor(Float.MAX_VALUE);

        jobClusterManager = new MarkerClusterer(context, mapListener, mapContainer, new JobRenderer(this, context));
        // Jobs get a minimum cluster size of 2, while stores leave the minimum unset here.
        jobClusterManager.setMinClusterSize(2);
        jobClusterManager.setScaleFactor(Float.MAX_VALUE);

        // Covers the case where stores and jobs loaded before the map was ready.
        refreshMap();
    }

    /**
     * Assumes this.job is non-null; showJobs calls it only in single-job mode. Jobs match by id,
     * so a fresher copy of the selected job is still removed.
     */
    private boolean isCurrentJob(Job job) {
        return job.getId() == this.job.getId();
    }

    private void showSingleJob(Job job) {
        LatLng jobLatLng = new com.google.android.gms.maps.model.LatLng(
                job.getAddress().getLatitude(),
                job.getAddress().getLongitude());

        moveCamera(jobLatLng, 14, true);

        // A radius of 26250 metres around the job, the same radius showJobs draws around the
        // origin in location mode.
        drawRadius(jobLatLng, 26250,
                getColorById(ColorIds.deliveryArea));

        // Nearby jobs go through showRouteAndJobs; a failure only logs the error and clears
        // loading.
        disposables.add(
                jobRepository.loadJobsNear(job)
                    .subscribe(jobs -> showRouteAndJobs(job, jobs),
                            this::onLoadError)
        );
    }

    BitmapDescriptor createJobIcon(Job job) {
        Context context = getContext();
        // Returns null when the fragment is detached, because the labels need a context.
        if (context == null) {
            return null;
        }
        // With a selected job, every other job gets the same plain marker with no time or date
        // label.
        if (this.job != null) {
            return VectorBitmapsKt.fromVector(requireContext(), AppResources.markerOtherJob);
        }

        BitmapDescriptor icon = null;
        // Today's jobs show clock times: an immediate delivery shows its end time, and other jobs
        // show their from and to times in two labels. Later jobs show their start date instead.
        if (job.isJobToday()) {
            if (job.isImmediateDelivery()) {
                if (immediateIconFactory == null) {
                    immediateIconFactory = new IconGenerator(context, AppResources.markerImmediateBackground);
                    immediateIconFactory.setPaddingFactor(0.2f);
                    TextView label = createIconLabel(context, resolveColorAttr(ColorRes.immediateLabelColor));
                    immediateIconFactory.addTextView(label);
                }
                icon = immediateIconFactory.makeIcon(DateTimeUtils.formatClock(job.getDateTimeTo()));
            } else {
                if (todayIconFactory == null) {
                    todayIconFactory = new IconGenerator(context, AppResources.markerJobBackground);
                    todayIconFactory.setPaddingFactor(0.15f);
                    TextView fraLabel = createIconLabel(context, resolveColorAttr(ColorRes.labelColorPrimary));
                    todayIconFactory.addTextView(fraLabel);
                    TextView tilLabel = createIconLabel(context, resolveColorAttr(ColorRes.labelColorSecondary));
                    todayIconFactory.addTextView(tilLabel);
                }
                icon = todayIconFactory.makeIcon(
                        DateTimeUtils.formatClock(job.getDateTimeFrom()),
                        DateTimeUtils.formatClock(job.getDateTimeTo()));
            }
        } else {
            if (upcomingIconFactory == null) {
                upcomingIconFactory = new IconGenerator(context, AppResources.markerJobBackground);
                upcomingIconFactory.setPaddingFactor(0.3f);
                TextView fraLabel = createIconLabel(context, resolveColorAttr(ColorRes.labelColorPrimary));
                upcomingIconFactory.addTextView(fraLabel);
            }
            icon = upcomingIconFactory.makeIcon(dateFormatter.print(job.getDateTimeFrom()));
        }

        return icon;
    }

    private TextView createIconLabel(Context context, int textColor) {
        TextView fraLabel = new TextView(context);
        fraLabel.setTextColor(textColor);
        // Keeps the current typeface family and only adds bold; the size is 13dp.
        fraLabel.setTypeface(fraLabel.getTypeface(), Typeface.BOLD);
        fraLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        return fraLabel;
    }

    void navigateToJobDetails(Job job) {
        // Without a navigator the click is dropped without an error.
        final NavigationController navigator = getResult();
        if (navigator != null) {
            openJobDetails(job, navigator);
        }
    }


    private void loadJobs() {
        // Showing the progress first makes showJobs refit the camera when the new list arrives.
        setLoading(true);

        if (job != null) {
            showSingleJob(job);
        } else {
            // The refresh result is not used here; the list reaches the map through the observe
            // stream subscribed in onViewCreated.
            disposables.add(
                jobRepository
                    .refresh(JobTask.JOBS_BY_LOCATION)
                    .subscribe()
            );
        }
    }

    private void showJobs(List<Job> jobsSource, double originLatitude, double originLongitude) {
        // A copy, so that removing the selected job never changes the caller's list.
        List<Job> jobs = new ArrayList<>(jobsSource);
        if (job != null) {
            jobs.removeIf(this::isCurrentJob);
        }

        // Stored before any marker work, so a map that is not ready yet still gets these jobs on
        // its first refreshMap.
        List<Job> previousJobs = this.displayedJobs;
        this.displayedJobs = jobs;

        FragmentDeliveryMapBinding b = (FragmentDeliveryMapBinding) binding;
        // True while the progress view still shows, as after onViewCreated or loadJobs. It is read
        // before the updates below call setLoading(false), so only the first list after a load
        // moves the camera.
        boolean cameraUpdateRequired = b.progressView.getVisibility() == View.VISIBLE;

        // The first list gets a full draw through refreshMap, which may have to wait for the map.
        // Later lists are diffed when the map is ready; when it is not, nothing is drawn now and
        // refreshMap later draws displayedJobs.
        if (previousJobs == null) {
            refreshMap();
        } else if (isMapReady()) {
            // Only touch markers of jobs that were added, removed or rescheduled
            SparseArray<Job> prevJobsById = new SparseArray<>();
            for (Job job : previousJobs) {
                // Keyed by id; if two jobs share an id, the later one wins.
                prevJobsById.put(job.getId(), job);
            }

            for (Job job : displayedJobs) {
                Job prevJob = prevJobsById.get(job.getId());

                if (prevJob != null) {
                    boolean datesChanged =
                            !Objects.equals(job.getDateTimeFrom(), prevJob.getDateTimeFrom())
                                    || !Objects.equals(job.getDateTimeTo(), prevJob.getDateTimeTo());

                    if (datesChanged) {
                        jobClusterManager.removeItem(prevJob);
                        jobClusterManager.addItem(job);
                    }

                    // Removing matched ids leaves only the jobs that disappeared, for the final
                    // loop.
                    prevJobsById.remove(job.getId());
                } else {
                    jobClusterManager.addItem(job);
                }
            }

            for (int i = 0; i < prevJobsById.size(); i++) {
                Job prevJob = prevJobsById.valueAt(i);
                jobClusterManager.removeItem(prevJob);
            }

            // The diff path ends loading itself because it skips refreshMap.
            setLoading(false);
        }

        if (cameraUpdateRequired) {
            // Single-job mode centres on the origin at zoom 14; location mode fits all jobs plus
            // the origin.
            if (job != null) {
                showLocationOverlay(originLatitude, originLongitude, 14, true);
            } else {
                if (!displayedJobs.isEmpty()) {
                    // The extra last point is the origin itself
                    fitCameraToPoints(displayedJobs.size() + 1,
                            new MapBounds.LatLngSource() {
                                @Override
                                public double latitudeAt(int index) {
                                    if (index < displayedJobs.size()) {
                                        Job job = displayedJobs.get(index);
                                        return job.getAddress().getLatitude();
                                    }

                                    return originLatitude;
                                }

                                @Override
                                public double longitudeAt(int index) {
                                    if (index < displayedJobs.size()) {
                                        Job job = displayedJobs.get(index);
                                        return job.getAddress().getLongitude();
                                    }

                                    return originLongitude;
                                }
                            });
                } else {
                    // With no jobs, the camera goes to the device location instead, without
                    // animation.
                    showUserLocation(false);
                }
            }
        }

        // In single-job mode, showSingleJob has already drawn the radius around the job.
        if (job == null) {
            drawRadius(new LatLng(originLatitude, originLongitude),
                    26250,
                    getColorById(ColorIds.deliveryArea));
        }
    }

    private void setLoading(boolean loading) {
        FragmentDeliveryMapBinding b = (FragmentDeliveryMapBinding) binding;
        b.progressView.setProgressVisible(loading);

        // Starting a load hides the toolbar background and both buttons, with a fade when resumed
        // and at once otherwise.
        if (loading) {
            if (isResumed()) {
                disposables.add(ViewAnimator.fadeOut()
                        .animateViews(b.toolbarBackground, b.buttonLocation, b.buttonRefresh));
            } else {
                ViewUtils.hide(b.toolbarBackground, b.buttonLocation, b.buttonRefresh);
            }
        } else {
            // When not resumed, the views are hidden even on completion, so they stay hidden until
            // a later setLoading runs while resumed.
            if (isResumed()) {
                disposables.add(ViewAnimator.fadeIn().initOnlyHidden()
                        .animateViews(b.toolbarBackground));
                // The buttons come back only once onViewCreated has set locationButtonsEnabled;
                // the toolbar background comes back regardless.
                if (locationButtonsEnabled) {
                    disposables.add(ViewAnimator.fadeIn().initOnlyHidden().
                            animateViews(b.buttonLocation, b.buttonRefresh));
                }
            } else {
                ViewUtils.hide(b.toolbarBackground, b.buttonLocation, b.buttonRefresh);
            }
        }
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DEFAULT;
    }

    protected boolean usesBottomNavigation() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null when no job was passed, which selects location mode.
        job = (Job) getSafeArguments().getSerializable("job");

        FragmentDeliveryMapBinding b = (FragmentDeliveryMapBinding) binding;
        // Registered with the disposables so it is released along with the subscriptions.
        disposables.add(b.progressView);
        b.progressView.bindLifecycle(getViewLifecycleOwner());
        // Starting in the loading state makes the first job list fit the camera in showJobs.
        setLoading(true);
        b.toolbarBackground.setVisibility(View.GONE);

        showLocationButton(b.buttonLocation);
        // Enabled before any load finishes, so setLoading(false) brings the buttons back.
        locationButtonsEnabled = true;

        if (job != null) {
            showSingleJob(job);
        } else {
            // Subscribed before loadJobs starts the refresh, so the refreshed list arrives through
            // this stream; states without data are filtered out.
            disposables.add(jobRepository
                    .observe(JobTask.JOBS_BY_LOCATION)
                    .filter(Repository.DataState::hasData)
                    .map(Repository.DataState::getData)
                    .subscribe(jobList -> onJobListLoaded(jobList),
                            this::handleError));

            loadJobs();
        }

        b.buttonRefresh.setOnClickListener(this::onRefreshClicked);
        // Hidden for now; setLoading(false) fades it in together with the location button.
        b.buttonRefresh.setVisibility(View.GONE);

        // Stores load alongside the jobs; onStoresUpdated redraws once they arrive.
        disposables.add(storeControl.loadStores()
                .subscribe(this::onStoresUpdated, this::handleError));

        // initMap runs whenever the map becomes ready, which may be after both lists have arrived.
        whenMapReady(mapListener -> initMap(view, mapListener));
    }

    @Override
    protected Class getBindingClass() {
        return FragmentDeliveryMapBinding.class;
    }

    protected MapView getMapFromBinding(FragmentDeliveryMapBinding b) {
        return b.map;
    }

    @Override
    protected MapView getMapView(ViewBinding b) {
        return getMapFromBinding((FragmentDeliveryMapBinding) b);
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        if (job == null) {
            popToSection();
        }
    }
}
