/*
 * Shows available jobs in one RecyclerView list. The list holds campaign banner rows, a
 * transport-filter header, and job rows grouped into day sections, with an immediate-delivery
 * section sorted first. In onViewCreated the fragment builds AvailableJobsAdapter and subscribes
 * it to the job, campaign and user streams. The adapter turns row clicks into PublishSubject
 * emissions, which the fragment uses to navigate, save the transport choice, dismiss campaigns or
 * reload. The adapter owns the filter state (transportMethod, storeAddress, error, loaded) that
 * its nested view holders read when binding, and it is itself added to the fragment's disposables.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.resources.DimenRes;
import app.resources.LayoutIds;
import resources.StringIds;

import app.screens.ChildFragmentHost;
import app.screens.SectionFragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.ChangeBounds;

import app.util2.DateTimeUtils;
import app.util2.RxUtils;
import app.util2.Tally;

import app.ui.ConstraintTransitions;
import app.ui.ViewBindingInflater;
import app.adapter2.RecyclerAdapter;
import app.animation.ViewAnimator;
import app.permission.PermissionManager;

import decoration.DividerItemDecoration;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.activity.RatingActivity;
import dk.zalroza.rema1000.app.cell.JobCell;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.databinding.CellDeliveryAvailableJobsFiltersHeaderBinding;
import dk.zalroza.rema1000.databinding.CellSubheaderBinding;
import dk.zalroza.rema1000.databinding.CellSubheaderImmediateDeliveryBinding;
import dk.zalroza.rema1000.databinding.FragmentDeliveryAvailableJobsBinding;
import dk.zalroza.rema1000.model.Campaign;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.model.job.TransportMethod;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.model.user.UserKt;
import dk.zalroza.rema1000.service.error.VigoError;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.theme.VigoTheme;
import dk.zalroza.rema1000.widget.BannerView;
import dk.zalroza.rema1000.widget.ErrorView;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import clicks.ViewClicks;
import kotlin.Unit;
import services.CampaignService;
import repository.ContactInfoRepository;
import services.SessionManager;
import strings.StringProvider;
import logging.Logger;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.LocalDate;

/**
 * Fragment for the available-jobs section. Its host must implement CampaignListener, because every
 * navigation and campaign callback here casts host to it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DeliveryAvailableJobsFragment extends HiltBaseFragmentTwo<FragmentDeliveryAvailableJobsBinding> implements ChildFragmentHost, SupportSection {

    // Provides the available-jobs stream and reloads, and the current job that is offered for
    // rating on navigation reset.
    ContactInfoRepository jobRepository;
    // Provides the current user and the user streams that drive the filter and the store labels,
    // and saves the chosen transport method.
    SessionManager userRepository;
    // Streams the banner campaigns for this list and records the ones that are dismissed.
    CampaignService campaignRepository;
    // Runs the location permission request; onRequestPermissionsResult hands results back to it.
    PermissionManager permissionHelper;
    // Provides localized strings, each looked up with a fallback id.
    StringProvider stringResources;

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.DELIVERY_AVAILABLE_JOBS;
    }

    @Override
    public BottomMarginBehaviour getBottomMarginBehaviour() {
        return BottomMarginBehaviour.FROM_PARENT;
    }

    @Override
    public Name getSectionName() {
        return Name.DELIVERY_AVAILABLE_JOBS;
    }

    @Override
    protected Class<FragmentDeliveryAvailableJobsBinding> getBindingClass() {
        return FragmentDeliveryAvailableJobsBinding.class;
    }

    // Adapter with three position ranges. Banners sit at 0..n-1, where n is the number of
    // campaigns in jobs; the filter header sits at n; the base class's sectioned job list starts
    // at n+1. Example with 2 banners: position 2 is the header, and position 5 maps to base list
    // position 2. Disposing the adapter disposes what it collected in disposables.
    class AvailableJobsAdapter extends RecyclerAdapter<JobSortKey, Job> implements Disposable {

        /**
         * Each subject is exposed as an Observable and subscribed by the fragment in
         * onViewCreated. PublishSubject does not replay, so events emitted before that
         * subscription are lost.
         */
        private final PublishSubject<Job> jobClicks = PublishSubject.create();
        private final PublishSubject<TransportMethod> transportClicks = PublishSubject.create();
        private final PublishSubject<Campaign> campaignClicks = PublishSubject.create();
        /**
         * Receives banner close clicks; the fragment marks each emitted campaign as dismissed.
         */
        private final PublishSubject<Campaign> bannerCampaigns = PublishSubject.create();

        private final PublishSubject<Unit> mapClicks = PublishSubject.create();
        private final PublishSubject<Unit> storeClicks = PublishSubject.create();
        /**
         * Exposed to the fragment, which reloads available jobs on every emission.
         */
        private final PublishSubject<Unit> refreshRequests = PublishSubject.create();

        /**
         * Holds the retry reloads and the label fade animations started by the filter header;
         * dispose() ends them.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();
        /**
         * Per-method count of the jobs that each filter would show, read by the header badges.
         * Only WALK, BIKE and CAR are tracked.
         */
        private final Tally badgeCounts = new Tally();
        /**
         * Campaigns rendered as banner rows. A campaign's index here equals the adapter position
         * of its banner.
         */
        private final List<Campaign> jobs = new ArrayList<>();
        /**
         * Full unfiltered job list from the last setJobs call. It is null until jobs first arrive,
         * and setTransportMethod then skips rebuilding the list.
         */
        private List<Job> campaigns;

        /**
         * Set true by the first setJobs and never reset. It decides between the empty and loading
         * layouts for the no-content cell.
         */
        private boolean loaded = false;
        /**
         * Favorite store address shown in the header. Null means no store yet, which shows the
         * select label and hides the map button.
         */
        private String storeAddress;
        /**
         * Current filter, read by matchesFilter, by the header selection and by JobViewHolder's
         * distance mode. It stays null until the user or a header click provides one.
         */
        private TransportMethod transportMethod;

        /**
         * Last load failure. While it is non-null the no-content cell is the error view; setJobs
         * or a retry clears it.
         */
        private Throwable error;

        /**
         * Tracking the three methods creates the keys that the badge loop in setJobs iterates.
         * With the empty item list, loaded false and no error, the no-content cell resolves to the
         * loading layout.
         */
        public AvailableJobsAdapter() {
            badgeCounts.track(TransportMethod.WALK);
            badgeCounts.track(TransportMethod.BIKE);
            badgeCounts.track(TransportMethod.CAR);

            setItems(Collections.emptyList());
        }

        /**
         * Filters are nested. CAR accepts every job, BIKE accepts BIKE and WALK jobs, and WALK or
         * any other method accepts only jobs with the same sort type. For jobs sorted WALK, BIKE
         * and CAR, the CAR filter shows 3, BIKE shows 2 and WALK shows 1.
         */
        private boolean matchesFilter(TransportMethod method, Job job) {
            TransportMethod jobSortType = job.getSortType();
            return method == jobSortType ||
                    method == TransportMethod.CAR ||
                    (method == TransportMethod.BIKE && jobSortType == TransportMethod.WALK);
        }

        /**
         * Targets the header at position getJobCount() with a payload, so only its selection
         * updates (animated) instead of the whole header being rebound.
         */
        private void notifyFilterChanged() {
            notifyItemChanged(getJobCount(), "filter_update");
        }

        private int getJobCount() {
            return jobs.size();
        }

        // The banner rows (one per campaign) and the filter header come before the sections.
        @Override
        public int getItemCount() {
            return getJobCount() + 1 + super.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < getJobCount()) {
                return 1;
            } else if (position == getJobCount()) {
                return 2;
            }
            // Subtracts the banner rows and the header to get the base adapter's position.
            int listPosition = position - getJobCount() - 1;
            int type = super.getItemViewType(listPosition);
            // Base header rows are split by section: the immediate section gets type 4 with its
            // own layout, and dated sections get type 3. Item and no-content types pass through
            // unchanged.
            return type == TYPE_HEADER ? (getSectionKeyAt(listPosition).immediate ? 4 : 3) : type;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position, @NonNull List<Object> payloads) {
            // Positions after the header belong to the base list and are shifted by getJobCount()
            // + 1. Payloads reach the base only for ItemHolder rows, so section headers and the
            // no-content cell always get a full bind.
            if (position > getJobCount()) {
                if (payloads.isEmpty() || !(holder instanceof RecyclerAdapter.ItemHolder)) {
                    super.onBindViewHolder(holder, position - getJobCount() - 1);
                } else {
                    super.onBindViewHolder(holder, position - getJobCount() - 1, payloads);
                }
            } else if (!payloads.isEmpty() && holder instanceof FilterHeaderViewHolder) {
                ((FilterHeaderViewHolder) holder).bindPayloads(position, payloads);
            } else if (!payloads.isEmpty() && holder instanceof BannerViewHolder) {
                ((BannerViewHolder) holder).bindPayloads(position, payloads);
            } else {
                holder.bind(position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
            // Sends full binds through the payload variant with no payloads, so all binding goes
            // through one dispatch path.
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        protected boolean isSectionEnabled(JobSortKey key) {
            return true;
        }

        @Override
        protected int getNoContentViewType() {
            // Error takes precedence: a failure after a successful load still shows the error view
            // (8). Otherwise 6 is the empty layout and 7 the loading layout, matching
            // onCreateViewHolder.
            if (error != null) {
                return 8;
            } else if (loaded) {
                return 6;
            } else {
                return 7;
            }
        }

        @Override
        protected boolean showsNoContentCell() {
            return true;
        }

        /**
         * A null key marks a job that createSortKey rejected under the transport filter, so the
         * job is dropped here. isKeyVisible accepts every non-null key.
         */
        protected boolean filterItem(Object item) {
            JobSortKey key = (JobSortKey) item;
            return key != null && isKeyVisible(key);
        }

        @Override
        protected JobSortKey getSectionKey(Job item) {
            return createSortKey(item);
        }

        @Override
        protected int getSectionViewType(JobSortKey key) {
            return getJobViewType(key);
        }

        protected int getItemKeyViewType(JobSortKey key) {
            return getBannerViewType(key);
        }

        protected boolean isKeyVisible(JobSortKey key) {
            return true;
        }

        @Override
        protected int getSectionSpanAt(JobSortKey key, int position) {
            return getSpanSize(key, position);
        }

        @Override
        protected int compareSections(JobSortKey key1, JobSortKey key2) {
            return compareKeys(key1, key2);
        }

        protected int getJobViewType(JobSortKey key) {
            return 5;
        }

        protected int getBannerViewType(JobSortKey key) {
            return 1;
        }

        protected int getSpanSize(JobSortKey key, int position) {
            if (key.immediate) {
                return 4;
            }
            return 3;
        }

        /**
         * Immediate sections sort before dated ones, and dated sections run in ascending
         * calendar-date order.
         */
        protected int compareKeys(JobSortKey key1, JobSortKey key2) {
            return key1.compareKeys(key2);
        }

        @Override
        protected int compareItems(JobSortKey key, Job item1, Job item2) {
            return item1.compareTo(item2);
        }

        @Override
        public RecyclerAdapter.BaseHolder onCreateViewHolder(Context context, ViewGroup parent, int type) {
            LayoutInflater inflater = LayoutInflater.from(context);
            switch (type) {
                case 1:
                    return new BannerViewHolder(context);
                case 2:
                    return new FilterHeaderViewHolder(ViewBindingInflater.inflate(parent, CellDeliveryAvailableJobsFiltersHeaderBinding.class, getComponentThemeStyleResource()));
                case 3:
                    CellSubheaderBinding subheaderBinding = ViewBindingInflater.inflate(parent, CellSubheaderBinding.class, getComponentThemeStyleResource());
                    return new SubheaderViewHolder(subheaderBinding.getRoot(), subheaderBinding.cellHeader);
                case 4:
                    CellSubheaderImmediateDeliveryBinding immediateDeliveryBinding = ViewBindingInflater.inflate(parent, CellSubheaderImmediateDeliveryBinding.class, getComponentThemeStyleResource());
                    return new SubheaderViewHolder(immediateDeliveryBinding.getRoot(), immediateDeliveryBinding.cellHeader);
                case 5:
                    return new JobViewHolder(context);
                case 6:
                    return new HeaderHolder(inflater.inflate(LayoutIds.availableJobsEmpty, parent, false));
                case 7:
                    return new HeaderHolder(inflater.inflate(LayoutIds.availableJobsLoading, parent, false));
                case 8:
                    return new ErrorViewHolder(context);
            }
            throw new IllegalArgumentException(String.format("Unknown view type: %d", type));
        }

        /**
         * Returns null for jobs the current filter rejects, and filterItem then drops them. Jobs
         * on the same calendar day of getDateTimeFrom share a key, and all immediate jobs share
         * one key whatever their date, through JobSortKey.equals.
         */
        protected JobSortKey createSortKey(Job job) {
            if (matchesFilter(transportMethod, job)) {
                return new JobSortKey(
                        job.isImmediateDelivery(),
                        new LocalDate(job.getDateTimeFrom()),
                        job.getDateString()
                );
            }
            return null;
        }

        public Observable<Job> getJobClicks() {
            return jobClicks;
        }

        public Observable<Unit> getMapClicks() {
            return mapClicks;
        }

        /**
         * Replaces the banner list as a whole. Banners shift every later position, so the data-set
         * change also refreshes the header and job rows.
         */
        public void setBannerCampaigns(List<Campaign> campaigns) {
            // The banner row is removed and re-inserted on every update.
            jobs.clear();
            jobs.addAll(campaigns);
            notifyDataSetChanged();
        }

        /**
         * Stores the failure and rebinds everything so that getNoContentViewType picks the error
         * view. The base list's job items are not touched.
         */
        public void showError(Throwable error) {
            this.error = error;
            notifyDataSetChanged();
        }

        /**
         * Marks the list loaded and clears any error, then recounts badges and refilters. Example:
         * jobs sorted WALK, WALK and CAR give badges WALK 2, BIKE 2 and CAR 3.
         */
        public void setJobs(List<Job> jobs) {
            this.loaded = true;
            this.campaigns = jobs;
            this.error = null;

            // Resets first, so counts from the previous list are not added to the new ones.
            this.badgeCounts.reset();
            for (Object method : this.badgeCounts.getKeys()) {
                for (Job job : jobs) {
                    if (matchesFilter((TransportMethod) method, job)) {
                        this.badgeCounts.increment(method);
                    }
                }
            }

            // Reapplies the current filter to the new list. While transportMethod is still null
            // this returns before setItems, so the list stays unchanged until a method is set.
            setTransportMethod(transportMethod);
            // The badges changed, so the header receives a badge-only payload.
            notifyItemChanged(getJobCount(), "filter_badge_updates");
        }

        public void onUserStoreChanged(User user) {
            // A DISTANCE_LOCATION filter is kept when user updates arrive; any other method is
            // replaced by the user's saved transport method.
            if (!TransportMethod.DISTANCE_LOCATION.equals(transportMethod)) {
                applyUserTransportMethod(user);
            }

            // The address is taken when none is held yet, or when the user's address is non-null
            // and differs. Example: if "A" is held and the user reports null, "A" is kept; if null
            // is held and the user reports null, it stays null but the header is still notified.
            boolean storeLoaded = storeAddress != null;
            boolean storeChanged = storeLoaded && user.getFavoriteMetaStoreAddress() != null && !storeAddress.equals(user.getFavoriteMetaStoreAddress());
            if (!storeLoaded || storeChanged) {
                storeAddress = user.getFavoriteMetaStoreAddress();
                notifyItemChanged(getJobCount(), "filter_store_update");
            }
        }

        public Observable<Unit> getStoreClicks() {
            return storeClicks;
        }

        public Observable<Unit> getRefreshRequests() {
            return refreshRequests;
        }

        @Override
        protected boolean areItemsEqual(Job oldPayload, Job newPayload, JobSortKey oldKey, JobSortKey newKey) {
            Job oldJob = oldPayload;
            Job newJob = newPayload;
            return jobIdsMatch(oldJob, newJob, oldKey, newKey);
        }

        public boolean jobIdsMatch(Job oldJob, Job newJob, JobSortKey oldKey, JobSortKey newKey) {
            return oldJob.getId() == newJob.getId();
        }

        @Override
        protected boolean areContentsEqual(Job oldPayload, Job newPayload, JobSortKey oldKey, JobSortKey newKey) {
            Job oldJob = oldPayload;
            Job newJob = newPayload;
            return jobContentsMatch(oldJob, newJob, oldKey, newKey);
        }

        /**
         * Only coordinates, delivery cost, max price and the time window are compared, so a change
         * in any other field counts as unchanged content. The date-times compare with
         * Objects.equals, so two null times are equal.
         */
        public boolean jobContentsMatch(Job oldJob, Job newJob, JobSortKey oldKey, JobSortKey newKey) {
            Job.Address oldAddress = oldJob.getAddress();
            Job.Address newAddress = newJob.getAddress();
            return oldAddress.getLatitude() == newAddress.getLatitude() &&
                    oldAddress.getLongitude() == newAddress.getLongitude() &&
                    oldJob.getDeliveryCost() == newJob.getDeliveryCost() &&
                    oldJob.getMaxPrice() == newJob.getMaxPrice() &&
                    Objects.equals(oldJob.getDateTimeFrom(), newJob.getDateTimeFrom()) &&
                    Objects.equals(oldJob.getDateTimeTo(), newJob.getDateTimeTo());
        }

        /**
         * A null user is ignored, and setTransportMethod also ignores a user without a transport
         * method.
         */
        public void applyUserTransportMethod(User user) {
            if (user != null) {
                setTransportMethod(user.getTransportMethod());
            }
        }

        /**
         * A null method changes nothing. The header is notified even before any jobs exist, but
         * the visible list is rebuilt only once campaigns holds a job list.
         */
        private void setTransportMethod(TransportMethod method) {
            if (method == null) {
                return;
            }
            transportMethod = method;
            notifyFilterChanged();
            if (campaigns == null) {
                return;
            }
            // Builds the filtered list by running each job through getSectionKey and filterItem,
            // so rejected jobs never reach setItems.
            List<Job> visible = new ArrayList<>();
            for (Job job : campaigns) {
                if (filterItem(getSectionKey(job))) {
                    visible.add(job);
                }
            }
            setItems(visible);
        }

        public Observable<Campaign> getCampaignClicks() {
            return campaignClicks;
        }

        public Observable<Campaign> getBannerCampaignClicks() {
            return bannerCampaigns;
        }

        public Observable<TransportMethod> getTransportClicks() {
            return transportClicks;
        }

        @Override
        public void dispose() {
            this.disposables.dispose();
        }

        /**
         * Sends a payload to every banner row so that each BannerViewHolder resets its view.
         * Without banners there is nothing to notify.
         */
        public void triggerBannerAnimation() {
            if (getJobCount() > 0) {
                notifyItemRangeChanged(0, getJobCount(), "banner_trigger_animation");
            }
        }

        @Override
        public boolean isDisposed() {
            return disposables.isDisposed();
        }

        /**
         * Subheader for one section. Dated sections show todayTitle for today's date and the key's
         * dateString otherwise, upper-cased with Locale.ROOT.
         */
        class SubheaderViewHolder extends HeaderHolder {

            private final TextView titleView;

            SubheaderViewHolder(View itemView, TextView titleView) {
                super(itemView);
                this.titleView = titleView;
            }

            @Override
            public void bind(int index, JobSortKey key) {
                bindHeader(index, key);
            }

            public void bindHeader(int index, JobSortKey key) {
                // Immediate sections keep the layout as inflated, and no text is set for them.
                // todayTitle comes from the fragment, which sets it in onViewCreated before the
                // adapter exists.
                if (!key.immediate) {
                    String title = DateTimeUtils.isToday(key.date) ? todayTitle : key.dateString;
                    titleView.setText(title.toUpperCase(Locale.ROOT));
                }
            }
        }

        /**
         * Header holding the walk, bike and car filter buttons, a sliding selector track, one
         * label per method, and the store area with its map button.
         */
        class FilterHeaderViewHolder extends HeaderHolder {

            private final CellDeliveryAvailableJobsFiltersHeaderBinding binding;
            private final Map<TransportMethod, View> labelViews = new HashMap<>();
            /**
             * Splits an address around a four-digit group with a space on each side: the part
             * before it is the street and the part after it is the city. The first group is
             * greedy, so the last such group splits; "Main St 12 1234 Town" gives street "Main St
             * 12" and city "Town".
             */
            private final Pattern storePattern = Pattern.compile("(.*) \\d{4} (.*)");

            FilterHeaderViewHolder(CellDeliveryAvailableJobsFiltersHeaderBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // Listeners are wired once, when the holder is created, not on each bind.
                bindListeners();
            }

            private void onWalkClicked(View view) {
                onMethodSelected(view, TransportMethod.WALK);
            }

            private void onBikeClicked(View view) {
                onMethodSelected(view, TransportMethod.BIKE);
            }

            private void onCarClicked(View view) {
                onMethodSelected(view, TransportMethod.CAR);
            }

            /**
             * A click on the already selected method does nothing. Otherwise the choice is first
             * emitted for saving, and the local filter switch is posted to the view's queue so it
             * runs after the click handling returns.
             */
            private void onMethodSelected(View view, TransportMethod method) {
                if (method == transportMethod) {
                    return;
                }
                transportClicks.onNext(method);
                view.post(() -> selectMethod(method));
            }

            private void selectMethod(TransportMethod transportMethod) {
                AvailableJobsAdapter.this.setTransportMethod(transportMethod);
            }

            public void bindListeners() {
                binding.availableJobsBtnWalk.setOnClickListener(this::onWalkClicked);
                binding.availableJobsBtnBike.setOnClickListener(this::onBikeClicked);
                binding.availableJobsBtnCar.setOnClickListener(this::onCarClicked);

                labelViews.put(TransportMethod.WALK, binding.availableJobsLabelWalk);
                labelViews.put(TransportMethod.BIKE, binding.availableJobsLabelBike);
                labelViews.put(TransportMethod.CAR, binding.availableJobsLabelCar);

                // The adapter's subjects subscribe directly to these click streams, so map and
                // store clicks reach the fragment through getMapClicks and getStoreClicks.
                ViewClicks.clicks(binding.availableJobsBtnMap).subscribe(mapClicks);
                ViewClicks.clicks(binding.availableJobsBtnStore).subscribe(storeClicks);
            }

            /**
             * Each payload string triggers only its own update. When several payloads arrive in
             * one bind, all of them are handled.
             */
            public void bindPayloads(int position, List payloads) {
                if (payloads.contains("filter_update")) {
                    updateSelection(true);
                }
                if (payloads.contains("filter_badge_updates")) {
                    updateBadges();
                }
                if (payloads.contains("filter_store_update")) {
                    updateStoreLabels();
                }
            }

            @Override
            public void bind(int position) {
                // A full bind sets the selection without animation, so a header that is first
                // shown or recycled does not animate into place.
                updateSelection(false);
                updateBadges();
                updateStoreLabels();
            }

            private void updateBadges() {
                binding.availableJobsBtnWalk.setBadgeValue(badgeCounts.getCount(TransportMethod.WALK));
                binding.availableJobsBtnBike.setBadgeValue(badgeCounts.getCount(TransportMethod.BIKE));
                binding.availableJobsBtnCar.setBadgeValue(badgeCounts.getCount(TransportMethod.CAR));
            }

            /**
             * Only WALK, BIKE and CAR have a button. With any other or no transportMethod the track
             * stays where it is and no button is selected.
             */
            private void updateSelection(boolean animated) {
                // The selector track is moved by constraining its start and end to the chosen
                // button.
                int layoutStartId = binding.availableJobsTransportTrackSelector.getId();
                int layoutTargetId;
                switch (transportMethod != null ? transportMethod : TransportMethod.DISTANCE_LOCATION) {
                    case WALK:
                        layoutTargetId = binding.availableJobsBtnWalk.getId();
                        break;
                    case BIKE:
                        layoutTargetId = binding.availableJobsBtnBike.getId();
                        break;
                    case CAR:
                        layoutTargetId = binding.availableJobsBtnCar.getId();
                        break;
                    default:
                        layoutTargetId = View.NO_ID;
                        break;
                }

                // When no button matches, the track's constraints are left as they are.
                if (layoutTargetId != View.NO_ID) {
                    ConstraintTransitions.applyWithTransition((ConstraintLayout) itemView,
                            (set, builder) -> applyConstraints(layoutStartId, layoutTargetId, animated, set, builder));
                }

                binding.availableJobsBtnWalk.setActivatedAnimated(TransportMethod.WALK.equals(transportMethod), animated);
                binding.availableJobsBtnBike.setActivatedAnimated(TransportMethod.BIKE.equals(transportMethod), animated);
                binding.availableJobsBtnCar.setActivatedAnimated(TransportMethod.CAR.equals(transportMethod), animated);

                for (TransportMethod method : labelViews.keySet()) {
                    View view = labelViews.get(method);
                    if (view == null) {
                        continue;
                    }
                    boolean selected = method.equals(transportMethod);
                    if (animated) {
                        if (selected) {
                            // Label animations go into the adapter's disposables, so they stop
                            // when the adapter is disposed. Unselected labels end INVISIBLE rather
                            // than GONE, so they keep their space in the layout.
                            disposables.add(ViewAnimator.fadeIn().skipPreset().animateViews(view));
                        } else {
                            disposables.add(ViewAnimator.fadeOut().setEndVisibility(View.INVISIBLE).animateViews(view));
                        }
                    } else {
                        // Without animation the end state is set directly, matching what the fades
                        // leave behind.
                        view.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                        view.setAlpha(selected ? 1.0f : 0.0f);
                    }
                }
            }

            private void updateStoreLabels() {
                // On a match, the city label gets group 2 and the street label group 1. Otherwise
                // the fixed label goes in the city field and the whole address in the street
                // field.
                if (storeAddress != null) {
                    Matcher matcher = storePattern.matcher(storeAddress);
                    if (matcher.matches()) {
                        String storeStreet = matcher.group(1);
                        String storeCity = matcher.group(2);
                        binding.availableJobsLabelStoreCity.setText(storeCity);
                        binding.availableJobsLabelStoreStreet.setText(storeStreet);
                    } else {
                        binding.availableJobsLabelStoreCity.setText("Butik");
                        binding.availableJobsLabelStoreStreet.setText(storeAddress);
                    }
                    binding.availableJobsLabelStoreSelect.setVisibility(View.GONE);
                    binding.availableJobsLabelStoreCity.setVisibility(View.VISIBLE);
                    binding.availableJobsLabelStoreStreet.setVisibility(View.VISIBLE);
                    binding.availableJobsBtnMap.setVisibility(View.VISIBLE);
                } else {
                    // With no address, the select prompt replaces the labels and the map button is
                    // hidden.
                    binding.availableJobsLabelStoreCity.setText(null);
                    binding.availableJobsLabelStoreStreet.setText(null);
                    binding.availableJobsLabelStoreSelect.setVisibility(View.VISIBLE);
                    binding.availableJobsLabelStoreCity.setVisibility(View.GONE);
                    binding.availableJobsLabelStoreStreet.setVisibility(View.GONE);
                    binding.availableJobsBtnMap.setVisibility(View.GONE);
                }
            }

            /**
             * Pins the selector's start and end to the target button, so the selector takes the
             * button's horizontal position. useTransition follows animated, with a 333 ms
             * ChangeBounds.
             */
            private void applyConstraints(int layoutStartId, int layoutTargetId, boolean animated, ConstraintSet set, ConstraintTransitions.TransitionOptions builder) {
                set.connect(layoutStartId, ConstraintSet.START, layoutTargetId, ConstraintSet.START);
                set.connect(layoutStartId, ConstraintSet.END, layoutTargetId, ConstraintSet.END);

                builder.useTransition = animated;
                builder.transition = new ChangeBounds();
                builder.transition.setDuration(333);
            }
        }

        /**
         * Job row. It reads the adapter's transportMethod to tell JobCell whether distances are
         * measured from the location or from the store.
         */
        class JobViewHolder extends ItemHolder implements JobCell.DistanceModeProvider {

            private final CompositeDisposable disposables = new CompositeDisposable();
            private final JobCell jobCell;

            JobViewHolder(Context context) {
                super(new JobCell(context));
                jobCell = (JobCell) itemView;
                // Job cells do not show a date; the section subheaders carry it.
                jobCell.setShowDate(false);
                // Registers this holder as the cell's DistanceModeProvider.
                jobCell.setListener(JobViewHolder.this);
            }

            /**
             * The bound item may be null, in which case the click is dropped.
             */
            private void onJobClicked(Unit click) {
                Job job = getItem();
                if (job != null) {
                    jobClicks.onNext(job);
                }
            }

            /**
             * Clearing here pairs with the subscription made in attach, so click subscriptions do
             * not pile up as the holder is reused.
             */
            @Override
            public void unbind() {
                disposables.clear();
                super.unbind();
            }

            @Override
            public void bind(int index, JobSortKey key, Job job) {
                bindJob(index, key, job);
            }

            @Override
            public void bind(int index, JobSortKey key, Job job, List payloads) {
                bindJobPayloads(index, key, job, payloads);
            }

            public void bindJob(int index, JobSortKey key, Job item) {
                jobCell.bindJob(item);
            }

            /**
             * Only the distance_mode payload is handled, and it rebinds just the distance; any
             * other payload leaves the cell unchanged.
             */
            public void bindJobPayloads(int index, JobSortKey key, Job job, List payloads) {
                for (Object payload : payloads) {
                    if (payload.equals("distance_mode")) {
                        jobCell.bindDistance(job);
                    }
                }
            }

            @Override
            public JobCell.DistanceMode getDistanceMode() {
                return transportMethod == TransportMethod.DISTANCE_LOCATION ? JobCell.DistanceMode.FROM_LOCATION : JobCell.DistanceMode.FROM_STORE;
            }

            @Override
            public void attach() {
                super.attach();
                // Subscribed on each attach and cleared in unbind.
                this.disposables.add(jobCell.observeClicks().subscribe(this::onJobClicked));
            }
        }

        /**
         * Banner row. The index passed to bind is the adapter position, which is also the
         * campaign's index in jobs.
         */
        class BannerViewHolder extends HeaderHolder {

            private final BannerView bannerView;

            BannerViewHolder(Context context) {
                super(new BannerView(context));
                bannerView = (BannerView) itemView;

                // Top and side padding come from dimension resources; the bottom padding is zero.
                int topPadding = getDimensionPixelSize(DimenRes.bannerPaddingTop);
                int horizontalPadding = getDimensionPixelSize(DimenRes.bannerPaddingHorizontal);
                bannerView.setPadding(horizontalPadding, topPadding, horizontalPadding, 0);
                // Banner taps go to campaignClicks and close taps to bannerCampaigns, and both are
                // relayed to the fragment. Each holder subscribes once, at creation.
                bannerView.bannerClicks().subscribe(campaignClicks);
                bannerView.closeClicks().subscribe(bannerCampaigns);
            }

            /**
             * The animation payload resets the banner view instead of rebinding the campaign.
             */
            public void bindPayloads(int index, List payloads) {
                for (Object payload : payloads) {
                    if (payload.equals("banner_trigger_animation")) {
                        bannerView.reset();
                    }
                }
            }

            public void bindListeners() {

            }

            @Override
            public void bind(int index) {
                Campaign campaign = jobs.get(index);
                bannerView.showCampaign(campaign);
            }
        }

        /**
         * No-content cell for load failures, with a retry button.
         */
        class ErrorViewHolder extends HeaderHolder {

            private final CompositeDisposable disposables = new CompositeDisposable();
            private final ErrorView errorView;

            public ErrorViewHolder(Context context) {
                super(new ErrorView(context));
                this.errorView = (ErrorView) itemView;
            }

            /**
             * Clearing error and rebinding swaps the error view for the loading or empty layout
             * before the reload starts. The result arrives through the fragment's observeJobs
             * subscription, not through this call.
             */
            private void retry(Unit click) {
                error = null;
                notifyDataSetChanged();

                // The reload subscription is kept in the adapter's container, so it outlives this
                // holder's unbind.
                AvailableJobsAdapter.this.disposables.add(jobRepository.loadJobs(JobTask.AVAILABLE_JOBS).subscribe());
            }

            @Override
            public void unbind() {
                disposables.clear();
                super.unbind();
            }

            @Override
            public void bind(int index) {
                super.bind(index);
                if (error != null) {
                    // A VigoError with error code 40 gets a fixed localized message; every other
                    // error is rendered by ErrorView itself.
                    if (error instanceof VigoError && 40 == ((VigoError)error).getErrorCode()) {
                        errorView.setContent(null, StringProvider.getInstance().getString(StringIds.vigoErrorCode40Message, StringIds.vigoErrorCode40MessageFallback), null);
                    } else {
                        errorView.showError(error);
                    }
                }
            }

            @Override
            public void attach() {
                super.attach();
                // Retry clicks are subscribed on attach and cleared on unbind.
                disposables.add(errorView.observeButtonClicks().subscribe(click -> retry((Unit) click)));
            }
        }
    }

    // Contract the host of this fragment must implement; every host cast in the fragment assumes
    // it.
    public interface CampaignListener extends SectionFragment.SectionHost {
        void onCampaignSelected(Campaign campaign);
    }

    // Section key: all immediate jobs form one section, and other jobs are grouped by calendar
    // date. dateString is only the header text and takes no part in equality, hashing or ordering.
    static class JobSortKey implements Comparable<JobSortKey> {

        boolean immediate;
        LocalDate date;
        String dateString;

        JobSortKey(boolean immediate, LocalDate date, String dateString) {
            this.immediate = immediate;
            this.date = date;
            this.dateString = dateString;
        }

        /**
         * Immediate keys come first. For two dated keys LocalDate order decides, so an earlier day
         * comes before a later one.
         */
        public int compareKeys(JobSortKey other) {
            if (immediate) {
                return -1;
            } else if (other.immediate) {
                return 1;
            } else {
                return date.compareTo(other.date);
            }
        }

        @Override
        public int compareTo(JobSortKey o) {
            return compareKeys(o);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            JobSortKey that = (JobSortKey) o;
            // All immediate keys match each other, whatever their date.
            if (immediate && that.immediate) return true;
            // Keys with different immediate flags or different dates are unequal
            return immediate == that.immediate && Objects.equals(date, that.date);
        }

        @Override
        public int hashCode() {
            // Consistent with equals: every immediate key hashes alike, and dated keys hash by
            // date alone.
            return immediate ? Boolean.TRUE.hashCode() : date.hashCode();
        }
    }

    // Header text for today's section, loaded in onViewCreated before the adapter is created.
    private String todayTitle;
    // Null until onViewCreated; onUserChanged and onNavigationReset check it before use.
    private AvailableJobsAdapter adapter;

    private void onUserChanged(User user) {
        if (adapter != null) {
            adapter.applyUserTransportMethod(user);
        }
    }

    // Opens DeliveryFragment for the tapped job, passing its id and the AVAILABLE_JOBS task.
    // Nothing happens while host is null.
    private void onJobSelected(Job job) {
        if (host != null) {
            ((CampaignListener) host).getNavigator2()
                    .navigateTo(DeliveryFragment.class)
                    .withInt("job_id", job.getId())
                    .withSerializableValue("job_task", JobTask.AVAILABLE_JOBS);
        }
    }

    private void onCampaignClicked(Campaign campaign) {
        if (host != null) {
            ((CampaignListener) host).onCampaignSelected(campaign);
        }
    }

    private void onLocationRequested(Unit click) {
        requestLocationPermission();
    }

    private void onAddressRequested(Unit click) {
        openAddressSelection();
    }

    // On success the job list goes to the adapter, and the data must then be non-null or
    // requireNonNull throws. On failure the adapter shows the error view.
    private void onJobsLoaded(Repository.DataState<JobList> dataState) {
        if (dataState.isSuccess()) {
            adapter.setJobs(Objects.requireNonNull(dataState.getData()).getJobs());
        } else {
            adapter.showError(dataState.getError());
        }
    }

    // Starts a reload; the result arrives through observeJobs, not through this subscription.
    private void onJobsRefreshRequested(Unit click) {
        disposables.add(jobRepository.loadJobs(JobTask.AVAILABLE_JOBS).subscribe());
    }

    // Asks for both fine and coarse location and opens the map fragment once they are granted.
    // Without an activity nothing is requested.
    private void requestLocationPermission() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        permissionHelper.requestFromActivity(
                activity,
                new PermissionManager.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted(String[] permissions) {
                        if (host != null) {
                            ((CampaignListener) host).getNavigator2().navigateTo(DeliveryMapFragment.class);
                        }
                    }

                    @Override
                    public String getRationale(String[] permissions) {
                        return stringResources.getString(StringIds.locationRationale, StringIds.locationRationaleFallback);
                    }
                },
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        );
    }

    // Needs both a current user and a host. It opens the store map with the user's primary
    // address, with this fragment's parent as target and request code 3143.
    private void openAddressSelection() {
        User user = userRepository.getCurrentUser();
        if (user != null && host != null) {
            ((CampaignListener) host).getNavigator2().navigateTo(DeliverySelectStoreMapFragment.class).setTargetFragment(getParentFragment(), 3143).withSerializableValue("address", UserKt.getPrimaryAddress(user));
        }
    }

    // Saves the method on the user. Failures go to reportError, and the local filter is not
    // reverted.
    private void onTransportMethodChanged(TransportMethod method) {
        disposables.add(userRepository.updateTransportMethod(method).subscribe(RxUtils.noOpAction, throwable -> reportError(throwable)));
    }

    // Feeds user emissions into the adapter's transport method; onUserChanged ignores them until
    // the adapter exists.
    public void observeUser() {
        disposables.add(userRepository.getUser().subscribe(user -> onUserChanged(user)));
    }

    // Each time navigation resets to this screen, the banner animations replay and the last job is
    // offered for rating.
    @Override
    public void onNavigationReset() {
        if (adapter != null) {
            adapter.triggerBannerAnimation();
        }
        rateLastJob();
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

    // Opens the rating screen for the repository's current job with request code 2; with no
    // current job nothing opens.
    public void rateLastJob() {
        Job job = jobRepository.getCurrentJob();
        if (job != null) {
            RatingActivity.launchForResult(this, 2, job.getId(), true, -1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for the store-selection result. The id defaults to -1 when absent, and both
        // values are only logged here.
        listenForResult("select_store_details", (requestKey, result) -> {
            int id = result.getInt("store_id", -1);
            String address = result.getString("store_address");
            Logger.d("New store id: %d, address: %s", Integer.valueOf(id), address);
        });
    }

    // Forwarding the result lets the permission manager deliver the callbacks given in
    // requestLocationPermission.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
           permissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context ctx = view.getContext();

        // Must come before adapter creation, because SubheaderViewHolder reads todayTitle while
        // binding.
        todayTitle = stringResources.getString(StringIds.todayTitle, StringIds.todayTitleFallback);

        binding.availableJobsRecyclerView.setHasFixedSize(true);
        binding.availableJobsRecyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        binding.availableJobsRecyclerView.addItemDecoration(new DividerItemDecoration(ctx, false));
        // Assigns the field and installs the adapter in one step; every subscription below uses
        // it.
        binding.availableJobsRecyclerView.setAdapter(adapter = new AvailableJobsAdapter());

        // Disposing the fragment's container also disposes the adapter.
        disposables.add(adapter);

        // debounce waits until 500 ms pass with no new tap and then emits only the last tap, so a
        // double tap navigates once. It emits off the main thread, hence observeOn before
        // navigating.
        disposables.add(adapter.getJobClicks().debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(job -> onJobSelected(job)));
        disposables.add(adapter.getCampaignClicks().subscribe(campaign -> onCampaignClicked(campaign)));
        // A closed banner's campaign is marked dismissed.
        disposables.add(adapter.getBannerCampaignClicks().subscribe(campaign -> campaignRepository.markDismissed(campaign)));
        disposables.add(adapter.getMapClicks().debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(click -> onLocationRequested(click)));
        disposables.add(adapter.getStoreClicks().debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(click -> onAddressRequested(click)));
        // The first transport selection is saved to the user at once, and the latest one of each
        // following 2.5 s window when the window ends. The local filter still switches on every
        // click, so with taps at 0 s and 1 s the first method is sent at once and the second at
        // 2.5 s.
        disposables.add(adapter.getTransportClicks().throttleLatest(2500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(method -> onTransportMethodChanged(method)));
        // Only successful user results reach the adapter, which updates the store labels and,
        // unless distance mode is set, the filter.
        disposables.add(userRepository.userChanges()
                .filter(result -> ((Repository.DataState) result).isSuccess())
                .map(result -> result.getData())
                .subscribe(adapter::onUserStoreChanged));

        // Every job state, success or failure, goes through onJobsLoaded.
        disposables.add(this.jobRepository.observeJobs(JobTask.AVAILABLE_JOBS).subscribe(dataState -> onJobsLoaded(dataState)));
        // Each campaign emission replaces all banner rows.
        disposables.add(this.campaignRepository.observeCampaigns(Campaign.Type.AVAILABLE_JOBS_LIST_BANNER).subscribe(adapter::setBannerCampaigns));
        disposables.add(adapter.getRefreshRequests().subscribe(click -> onJobsRefreshRequested(click)));
    }
}
