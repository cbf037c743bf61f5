/*
 * Shows a delivery job's items as a sectioned, swipeable list. Items still on the list are grouped
 * by department, and bought, replaced and sold-out items are grouped by status. Row gestures and
 * buttons call jobRepository to mark items picked, sold out or replaced. The repository then emits
 * changed items, which updateAdapterItem patches into the list. Each rendered job state goes
 * through renderState to adapter.updateWithJob and jobSubject, which enable or disable dragging on
 * every attached row. Job state also decides whether the payment or the scanner button is shown,
 * and the list's bottom padding follows the payment button's height. On the first STARTED render,
 * optional swipe-hint rows are inserted at adapter positions 1 and 2.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.adapter2.RecyclerAdapter;
import app.animation.ViewAnimator;
import app.obtanix.AnimatedSwipeHintCell;
import app.obtanix.JobDetailsBoughtCell;
import app.obtanix.JobItemSwipeCell;
import app.obtanix.LongSwipeHintCell;
import app.obtanix.ShortSwipeHintCell;
import app.resources.ColorRes;
import app.resources.DimenRes;
import resources.StringRes;
import resources.StyleRes;
import app.screens.ChildFragmentHost;
import swipe.SwipeDelegate;
import app.ui.ViewBindingInflater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.cell.JobItemCell;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.databinding.CellJobDetailsItemBoughtBinding;
import dk.zalroza.rema1000.databinding.CellSubheaderBinding;
import dk.zalroza.rema1000.databinding.FragmentDeliveryJobDetailsItemsBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.theme.VigoTheme;
import dk.zalroza.rema1000.widget.Badge;

import app.dragview.DragView;

import decoration.DividerItemDecoration;

import repository.ContactInfoRepository;
import services.OnboardingControl;
import services.SwipeNudgeTracker;

import language.LanguageCenter;

import android.util.SparseIntArray;

import imagezoom.ImageZoomHost;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import com.jakewharton.rxbinding3.view.RxView;
import kotlin.Unit;

public class DeliveryJobDetailsFragment extends HiltFragmentBase<FragmentDeliveryJobDetailsItemsBinding>
        implements DeliveryStateHolder, ChildFragmentHost, SupportSection {

    /**
     * Source of the observed item stream and of every item change: bought, sold out and
     * replacement.
     */
    ContactInfoRepository jobRepository;
    /**
     * Read with key 1 to decide whether hint rows are inserted, and incremented with 1 when
     * payment is confirmed.
     */
    SwipeNudgeTracker prefs;
    LanguageCenter strings;
    /**
     * Asked whether the bags onboarding screen should follow an item pick change.
     */
    OnboardingControl userState;

    /**
     * Created in onViewCreated and null before it. updateAdapterItem checks for null, but
     * renderState does not, so renderState relies on onViewCreated having run.
     */
    private ItemsAdapter adapter;

    @Override
    protected Class getBindingClass() {
        return FragmentDeliveryJobDetailsItemsBinding.class;
    }

    @Override
    public Analytics.Screen getScreen() {
        return runWithState(job -> screenForJob(job));
    }

    /**
     * PENDING and EXPIRES_SOON map to the available-job screen, and every other status maps to the
     * accepted-job screen. For example, STARTED gives DELIVERY_ACCEPTED_JOB_ITEMS.
     */
    private static Analytics.Screen screenForJob(final Job job) {
        return job.getStatus().isAnyOf(Job.Status.PENDING, Job.Status.EXPIRES_SOON) ?
                Analytics.Screen.DELIVERY_AVAILABLE_JOB_ITEMS :
                Analytics.Screen.DELIVERY_ACCEPTED_JOB_ITEMS;
    }

    @Override
    public DeliveryStateHolder.DeliveryController getController() {
        final Fragment parentFragment = getParentFragment();
        // Returns the parent only when it implements DeliveryController, otherwise null, so
        // callers must handle null.
        return parentFragment instanceof DeliveryStateHolder.DeliveryController ? (DeliveryController) parentFragment : null;
    }

    @Override
    public SupportSection.Name getSectionName() {
        return SupportSection.Name.DELIVERY_JOB_DETAILS;
    }

    @Override
    public int getBottomMargin() {
        // The payment height counts only while a binding exists and the button is VISIBLE. A GONE
        // or INVISIBLE button adds 0.
        return binding != null &&
                binding.deliveryJobDetailsBtnPayment.getVisibility() == View.VISIBLE ?
                getPaymentButtonHeight() : 0;
    }

    private int getPaymentButtonHeight() {
        // 0 is the fallback value handed to runWithStateOr alongside the job-based computation.
        return runWithStateOr(job -> computePaymentButtonHeight(job), 0);
    }

    /**
     * The button height counts only in READY_FOR_PAYMENT. For example, a 120px button gives 120 in
     * that status but 0 in STARTED, even while it is still visible and sliding out. getHeight is
     * also 0 before the first layout.
     */
    private Integer computePaymentButtonHeight(Job job) {
        return hasBinding() &&
                job.getStatus() == Job.Status.READY_FOR_PAYMENT ?
                binding.deliveryJobDetailsBtnPayment.getHeight() : 0;
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

    @Override
    public void renderState(DeliveryStateHolder.DeliveryState state) {
        // The list is updated before the buttons change, and this call also pushes the job to row
        // holders through jobSubject.
        adapter.updateWithJob(state.job);
        // Animate only when the fragment is active and resumed. Otherwise visibility is switched
        // at once, for example when the state is first drawn during onViewCreated.
        final boolean animate = isActive() && isResumed();

        View toShow = null;
        final List<View> toHide = new ArrayList<>();

        // The statuses are distinct, so at most one button is shown. READY_FOR_PAYMENT shows
        // payment and hides the scanner, STARTED does the reverse, and any other status hides
        // both.
        if (state.job.getStatus() == Job.Status.READY_FOR_PAYMENT) {
            toShow = binding.deliveryJobDetailsBtnPayment;
        } else {
            toHide.add(binding.deliveryJobDetailsBtnPayment);
        }

        if (state.job.getStatus() == Job.Status.STARTED) {
            toShow = binding.deliveryJobDetailsBtnScanner;
        } else {
            toHide.add(binding.deliveryJobDetailsBtnScanner);
        }

        // Skip a button that is already visible, so repeated renders do not replay the slide-in.
        if (toShow != null && toShow.getVisibility() != View.VISIBLE) {
            if (animate) {
                // The animation subscription is kept in disposables with the fragment's other
                // subscriptions.
                disposables.add(
                        ViewAnimator.slideIn()
                                .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                                .animateViews(toShow)
                );
            } else {
                toShow.setVisibility(View.VISIBLE);
            }
        }

        for (View view : toHide) {
            if (view.getVisibility() == View.VISIBLE) {
                if (animate) {
                    disposables.add(
                            ViewAnimator.slideOut()
                                    .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                                    .enableReset()
                                    .animateViews(view)
                    );
                } else {
                    // GONE takes the button out of layout, and getBottomMargin then reports 0.
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 214 is the request code given to the replacement picker in openReplacementPicker.
        // Results with another code or without data are ignored, as is data that lacks a
        // result_item.
        if (requestCode == 214 && data != null) {
            final Job.Item item = (Job.Item) data.getSerializableExtra("result_item");
            if (item != null) {
                switch (resultCode) {
                    // The replacement id defaults to -1 when absent, and only positive ids are
                    // applied.
                    case Activity.RESULT_OK:
                        final int replacementId = data.getIntExtra("result_replacement_id", -1);
                        if (replacementId > 0) {
                            replaceItemWith(item, replacementId);
                        }
                        break;

                    // Result codes 401 and 404 both mark the returned item sold out, and any other
                    // result code does nothing.
                    case 401:
                    case 404:
                        setItemSoldOut(item, true);
                        break;
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context ctx = view.getContext();

        addContentMarginBottomPadding(binding.deliveryJobDetailsRecyclerView);

        // The list's own size does not depend on its contents, so item changes need no relayout of
        // the list itself.
        binding.deliveryJobDetailsRecyclerView.setHasFixedSize(true);
        binding.deliveryJobDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        binding.deliveryJobDetailsRecyclerView.addItemDecoration(new DividerItemDecoration(ctx, false));
        // The adapter constructor reads strings and a dimension, so it is created here once the
        // fragment and its view exist.
        binding.deliveryJobDetailsRecyclerView.setAdapter(adapter = new ItemsAdapter());

        disposables.add(
                RxView.clicks(binding.deliveryJobDetailsBtnPayment)
                        .subscribe(unit -> onPaymentConfirmed(unit))
        );

        disposables.add(
                RxView.clicks(binding.deliveryJobDetailsBtnScanner)
                        .subscribe(unit -> onScanButtonClicked(unit))
        );

        final Bundle args = getSafeArguments();
        // getInt returns 0 when job_id is absent. Each item the repository emits for this job
        // replaces the list entry with the same id.
        final int jobId = args.getInt("job_id");
        disposables.add(
                jobRepository.observeJobItems(jobId)
                        .subscribe(item -> updateAdapterItem(item))
        );

        // Re-apply the list's bottom padding, plus the payment button height,
        // on every event from the content view
        final int initialBottomPadding = binding.deliveryJobDetailsRecyclerView.getPaddingBottom();
        // initialBottomPadding is captured once, so the payment height is added to the original
        // padding each time instead of piling up over repeated layout changes.
        disposables.add(
                RxView.layoutChanges(getContentView())
                        .subscribe(unit -> applyBottomPadding(initialBottomPadding, unit))
        );

        // Draws the current state right away, now that the buttons and the adapter exist.
        renderCurrentState();
    }

    private void onPaymentConfirmed(Unit given) {
        // The counter is incremented before onNext moves the flow on.
        prefs.increment(1);
        onNext();
    }

    private void onScanButtonClicked(Unit given) {
        openScanner();
    }

    /**
     * For example, with an initial padding of 16 and a 120px payment button the padding becomes
     * 136, and when the height drops to 0 it returns to 16. The inequality check avoids calling
     * setPadding, which requests a new layout, when nothing changed.
     */
    private void applyBottomPadding(int initialBottomPadding, Unit given) {
        if (hasBinding()) {
            final int bottomPadding = getPaymentButtonHeight() + initialBottomPadding;
            final View recyclerView = binding.deliveryJobDetailsRecyclerView;
            if (recyclerView.getPaddingBottom() != bottomPadding) {
                recyclerView.setPadding(recyclerView.getPaddingLeft(),
                        recyclerView.getPaddingTop(),
                        recyclerView.getPaddingRight(), bottomPadding);
            }
        }
    }

    /**
     * Each of these four wrappers runs its action with the current job through runWithStateVoid
     * and has no return value.
     */
    private void requestItemReplacementAsync(Job.Item item) {
        runWithStateVoid(job -> handleItemReplacement(item, job));
    }

    private void setItemPickedAsync(Job.Item item, boolean picked) {
        runWithStateVoid(job -> updateItemPickedState(item, picked, job));
    }

    private void replaceItemWith(Job.Item item, int replacementId) {
        runWithStateVoid(job -> replaceItemRequest(item, replacementId, job));
    }

    private void setItemSoldOut(Job.Item item, boolean soldOut) {
        runWithStateVoid(job -> applySoldOutItem(item, soldOut, job));
    }

    private void handleItemReplacement(Job.Item item, Job job) {
        // Falls back to marking the item sold out when the job disables replacements or the item
        // has no replacement candidates. Only otherwise is the picker opened.
        if (!job.getEnableReplacementItems() || !(item.getReplacements().length > 0)) {
            setItemSoldOut(item, true);
            return;
        }

        withNavigator(transitions -> openReplacementPicker(item, transitions));
    }

    private void openReplacementPicker(Job.Item item, NavigationController transitions) {
        // The picker is opened as the third fragment, with the parent fragment as target and
        // request code 214.
        transitions.createSwitchTransition(DeliveryReplacementItemsFragment.class).toThirdFragment()
                .setTargetFragment(getParentFragment(), 214)
                .withJobItem(item);
    }

    private void updateItemPickedState(Job.Item item, boolean picked, Job job) {
        // Used both to pick (true) and to unpick (false). After the repository call completes, the
        // bags onboarding screen may follow.
        disposables.add(
                jobRepository.setItemBought(job, item, picked)
                        .subscribe(() -> navigateAfterPayment())
        );
    }

    private void navigateAfterPayment() {
        // Navigates only when onboarding is due and a host is present, otherwise nothing happens.
        if (userState.shouldShowBagsOnboarding(false) && host != null) {
            host.getNavigator2().navigateTo(DeliveryBagsOnboardingFragment.class);
        }
    }

    /**
     * replacementId is a positive id from onActivityResult, or 0 when BoughtViewHolder undoes a
     * replacement.
     */
    private void replaceItemRequest(Job.Item item, int replacementId, Job job) {
        disposables.add(
                jobRepository.replaceItem(job, item, replacementId)
                        .subscribe()
        );
    }

    private void applySoldOutItem(Job.Item item, boolean soldout, Job job) {
        // Subscribed with no callbacks: the result is not observed here, and changes come back
        // through observeJobItems.
        disposables.add(
                jobRepository.setItemSoldOut(job, item, soldout)
                        .subscribe()
        );
    }

    private void openScanner() {
        runWithStateVoid(job -> openScannerForJob(job));
    }

    /**
     * The scanner is opened as the fourth fragment and receives the whole job.
     */
    private static void openScannerFragment(final Job job, final NavigationController n) {
        n.createSwitchTransition(DeliveryScannerFragment.class).toFourthFragment()
                .withJob(job);
    }

    private void openScannerForJob(final Job job) {
        withNavigator(n -> openScannerFragment(job, n));
    }

    private void updateAdapterItem(Job.Item item) {
        // Items emitted before onViewCreated creates the adapter are dropped.
        if (adapter != null) {
            adapter.updateItem(item);
        }
    }

    /**
     * Adapter and cell presenters
     */
    class ItemsAdapter extends RecyclerAdapter<ItemsAdapter.Section, Job.Item> {

        /**
         * Titles for the three non-list statuses, read by Section.getTitle, and filled once in the
         * constructor.
         */
        final private Map<Job.Item.Status, String> sectionTitles = new HashMap<>();
        /**
         * One cached Section per non-list status, so every item of that status maps to the same
         * instance. Its name and sort come from the first item seen.
         */
        final private Map<Job.Item.Status, Section> boughtSections = new HashMap<>();
        /**
         * ON_LIST sections keyed by department name. The first item seen for a department fixes
         * that section's sort value.
         */
        final private Map<String, Section> listSections = new HashMap<>();
        /**
         * Emits each job passed to updateWithJob to attached item holders. A PublishSubject does
         * not replay, so a holder bound later reads the status itself in bind.
         */
        final private PublishSubject<Job> jobSubject = PublishSubject.create();
        final private int dividerHeight;
        /**
         * Set true after the first STARTED update and never reset here, so hint insertion is
         * considered once per adapter.
         */
        private boolean sectionsLoaded = false;
        // The swipe hint rows, by adapter position (1 and 2) and view type.
        final private SparseIntArray insertedRows = new SparseIntArray();

        public ItemsAdapter() {
            // Runs inside the fragment and uses its strings field, so that field must be set
            // before the adapter is built.
            sectionTitles.put(Job.Item.Status.REPLACED, strings.getString(StringRes.sectionReplaced, StringRes.sectionReplacedFallback));
            sectionTitles.put(Job.Item.Status.BOUGHT, strings.getString(StringRes.sectionBought, StringRes.sectionBoughtFallback));
            sectionTitles.put(Job.Item.Status.SOLD_OUT, strings.getString(StringRes.sectionSoldOut, StringRes.sectionSoldOutFallback));
            dividerHeight = getDimensionPixelSize(DimenRes.dividerHeight);
        }

        @Override
        protected boolean areItemsEqual(Job.Item oldItem, Job.Item newItem, Section oldSection, Section newSection) {
            // Same id with a different status counts as a different row, since a status change
            // moves the item to another section.
            return oldItem.getId() == newItem.getId()
                    && oldItem.getStatus() == newItem.getStatus();
        }

        @Override
        protected int compareItems(Section section, Job.Item item1, Job.Item item2) {
            final GarveVikItem s1 = item1.getStoreItem();
            final GarveVikItem s2 = item2.getStoreItem();

            if (s1 != null && s2 != null) {
                final int a = Integer.compare(s1.getAssortmentSort(), s2.getAssortmentSort());
                if (a != 0) {
                    return a;
                }
            }

            return Integer.compare(item1.getSorting(), item2.getSorting());
        }

        @Override
        protected int compareSections(Section first, Section second) {
            return first.compareWith(second);
        }

        @Override
        protected int getSectionSpan(Section section) {
            return 1;
        }

        @Override
        protected int getSectionSpanAt(Section section, int index) {
            return 4;
        }

        @Override
        protected int getSectionViewType(Section section) {
            switch (section.status) {
                case ON_LIST:
                    return 0;

                case REPLACED:
                case BOUGHT:
                case SOLD_OUT:
                    return 1;
            }

            throw new IllegalStateException();
        }

        @Override
        protected Section getSectionKey(Job.Item item) {
            final Job.Item.Status status = item.getStatus();
            final String department = item.getDepartmentName();

            Section section;
            if (status == Job.Item.Status.ON_LIST) {
                // Keep each department in it's own section

                section = listSections.get(department);
                if (section == null) {
                    section = new Section(
                            status,
                            department,
                            item.getDepartmentSort()
                    );
                    listSections.put(department, section);
                }
            } else {
                // Put all replaced/sold-out/bought in their own section

                section = boughtSections.get(status);
                if (section == null) {
                    section = new Section(status, department, item.getDepartmentSort());
                    boughtSections.put(status, section);
                }
            }

            return section;
        }

        @Override
        protected boolean isSectionEnabled(Section section) {
            // Every section is enabled.
            return true;
        }

        void updateWithJob(Job job) {
            // Items are set first, then hint rows are handled, and the job is emitted last, so
            // holders react to the new status after the list has changed.
            setItems(job.getItems());

            // The first STARTED update may insert the hint rows. Later STARTED updates skip this,
            // and a BOUGHT job removes both hint rows.
            if (job.getStatus() == Job.Status.STARTED && !sectionsLoaded) {
                ensureSectionsLoaded();

                sectionsLoaded = true;
            } else if (job.getStatus() == Job.Status.BOUGHT) {
                refreshAllSections();
            }

            jobSubject.onNext(job);
        }

        private boolean hasInsertedRow(int position) {
            return insertedRows.indexOfKey(position) >= 0;
        }

        private void insertRow(int position, int viewType) {
            insertedRows.put(position, viewType);
            // A full data-set change is used, since inserting a row shifts the position of every
            // row after it.
            notifyDataSetChanged();
        }

        private void removeInsertedRow(int position) {
            if (hasInsertedRow(position)) {
                insertedRows.delete(position);
                notifyDataSetChanged();
            }
        }

        /**
         * Maps an adapter position to a position in the underlying list by subtracting the
         * inserted rows that sit before it. For example, with hint rows at 1 and 2, position 5
         * maps to 3 and position 0 stays 0. Callers check hasInsertedRow first, so positions of
         * hint rows never reach here.
         */
        private int toListPosition(int position) {
            int listPosition = position;
            for (int i = 0; i < insertedRows.size(); i++) {
                if (insertedRows.keyAt(i) < position) {
                    listPosition--;
                }
            }
            return listPosition;
        }

        void updateItem(Job.Item item) {
            // Replaces every entry with a matching id and keeps the rest in place. When nothing
            // matches, the same items are set again.
            List<Job.Item> items = new ArrayList<>(getItems());
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == item.getId()) {
                    items.set(i, item);
                }
            }
            setItems(items);
        }

        @Override
        public int getItemCount() {
            // The total includes the hint rows on top of the base adapter's rows.
            return super.getItemCount() + insertedRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Hint rows report their stored type, 2 for short and 3 for long. The base adapter's
            // header type is remapped to 4 so it reaches HeaderViewHolder in onCreateViewHolder.
            if (hasInsertedRow(position)) {
                return insertedRows.get(position);
            }
            int type = super.getItemViewType(toListPosition(position));
            return type == TYPE_HEADER ? 4 : type;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
            // Hint rows bind by adapter position only, while list rows are handed to the base
            // adapter at their mapped position.
            if (hasInsertedRow(position)) {
                holder.bind(position);
            } else {
                super.onBindViewHolder(holder, toListPosition(position));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position, @NonNull List<Object> payloads) {
            // Payloads are ignored, so every partial update does a full bind.
            onBindViewHolder(holder, position);
        }

        private void refreshAllSections() {
            refreshSectionOne();
            refreshSectionTwo();
        }

        private void refreshSectionOne() {
            // Removal keeps the other hint row's key, so the long hint stays at position 2 after
            // the short one is dismissed.
            removeInsertedRow(1);
        }

        private void refreshSectionTwo() {
            removeInsertedRow(2);
        }

        private void ensureSectionsLoaded() {
            if (sectionsLoaded) {
                return;
            }

            // When this returns false, no hints are added, but the caller still sets
            // sectionsLoaded, so they are not offered again.
            final boolean hasSeenInstructions = prefs.shouldShow(1);
            if (hasSeenInstructions) {
                // Insert the short and the long swipe hint rows
                if (!hasInsertedRow(1)) {
                    // The short hint (type 2) goes at position 1 and the long hint (type 3) at
                    // position 2. Each is skipped if already present.
                    insertRow(1, 2);
                }

                if (!hasInsertedRow(2)) {
                    insertRow(2, 3);
                }
            }
        }

        @Override
        public BaseHolder onCreateViewHolder(Context ctx, ViewGroup parent, int viewType) {
            BaseHolder vh;

            // Types 0 and 1 are item rows, 2 and 3 are hint rows and 4 is a section header. Any
            // other value throws with the type in the message.
            switch (viewType) {
                case 0:
                    vh = new OnListViewHolder(ctx);
                    break;

                case 1:
                    vh = new BoughtViewHolder(ctx);
                    break;

                case 2:
                    vh = new ShortNoticeHolder(ctx);
                    break;

                case 3:
                    vh = new LongNoticeHolder(ctx);
                    break;

                case 4:
                    vh = new HeaderViewHolder(
                            ViewBindingInflater.inflate(parent, CellSubheaderBinding.class, ctx.getTheme())
                    );
                    break;

                default:
                    throw new IllegalArgumentException(String.format("Unknown view type: %d", viewType));
            }

            return vh;
        }

        class HeaderViewHolder extends HeaderHolder {

            final private CellSubheaderBinding binding;

            HeaderViewHolder(CellSubheaderBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            @Override
            public void bind(int position, Section section) {
                // Shows the department name for ON_LIST sections and the status title otherwise.
                binding.cellHeader.setText(section.getTitle());
            }
        }

        /**
         * ViewHolder for On list items.
         */
        class OnListViewHolder extends BaseItemViewHolder<JobItemSwipeCell> implements JobItemSwipeCell.JobItemListener {

            /**
             * Shows the item amount, pinned to the bottom-start of the drag view and offset by the
             * divider height.
             */
            final private Badge badge;
            final private JobItemCell jobItemCell;

            OnListViewHolder(Context ctx) {
                super(ctx);

                badge = new Badge(ctx, null, StyleRes.badgeStyle);
                badge.setNonZeroColor(getColorInt(ColorRes.badgeColor), false);
                badge.setSize(2);
                badge.setMinHeight(getResources().getDimensionPixelSize(DimenRes.badgeMinHeight));
                badge.addToParent(view, Gravity.BOTTOM | Gravity.START, dividerHeight);
                // The presenter already exists here, because the base constructor calls
                // createPresenter before this body runs.
                jobItemCell = presenter.getJobItemView();

                jobItemCell.setBackgroundColor(getColorInt(ColorRes.jobItemBackground));
            }

            @Override
            public void bind(int position, Section section, Job.Item item) {
                // super.bind clears dragDisposables, so the previous item's bindJobItem
                // subscription is dropped before the new one is added.
                super.bind(position, section, item);

                dragDisposables.add(
                        jobItemCell.bindJobItem(item).subscribe()
                );

                bindBadge(item);
            }

            /**
             * Shows the amount together with a weight text when the store item yields one. It
             * falls back to an animated plain count when there is no store item or no weight.
             */
            private void bindBadge(Job.Item item) {
                final int value = item.getAmount();
                final GarveVikItem storeItem = item.getStoreItem();
                if (storeItem != null) {
                    final String weight = storeItem.getPrettyWeight(value);
                    if (weight != null) {
                        badge.updateCount(value, false, weight);
                    } else {
                        badge.setCountAnimated(value, false);
                    }
                } else {
                    badge.setCountAnimated(value, false);
                }
            }

            @Override
            public void onDelete() {
                final Job.Item item = getItem();
                if (item != null) {
                    requestItemReplacementAsync(item);
                }
            }

            @Override
            public void onSwipeConfirmed() {
                final Job.Item item = getItem();
                if (item != null) {
                    setItemPickedAsync(item, true);
                }
            }

            @Override
            public void attach() {
                super.attach();

                lifecycleDisposables.add(
                        jobItemCell.infoClicks()
                                .subscribe(variantId -> selectIndex(variantId))
                );

                lifecycleDisposables.add(
                        jobItemCell.imageZoomClicks()
                                .subscribe(imageClick -> ((ImageZoomHost) getParentFragment()).showImage(imageClick))
                );
            }

            @Override
            JobItemSwipeCell createPresenter(DragView view) {
                return new JobItemSwipeCell(new JobItemCell(view.getContext()), this);
            }
        }

        /**
         * Base view holder for draggable item cells.
         */
        abstract class BaseItemViewHolder<V extends SwipeDelegate> extends ItemHolder {

            /**
             * dragDisposables is cleared on every bind, and lifecycleDisposables on every unbind.
             */
            protected final CompositeDisposable dragDisposables = new CompositeDisposable();
            protected final CompositeDisposable lifecycleDisposables = new CompositeDisposable();

            DragView view;
            V presenter;

            BaseItemViewHolder(Context ctx) {
                super(new DragView(ctx));

                // createPresenter is abstract and runs here, before subclass field initializers,
                // so presenters must not depend on subclass fields.
                view = (DragView) itemView;
                presenter = createPresenter(view);

                view.setDelegate(presenter);

                // Both composites are added to the fragment's disposables, so disposing that
                // composite also disposes them.
                DeliveryJobDetailsFragment.this.disposables
                        .add(dragDisposables);
                DeliveryJobDetailsFragment.this.disposables
                        .add(lifecycleDisposables);
            }

            abstract V createPresenter(DragView dragView);

            @Override
            public void unbind() {
                // clear rather than dispose keeps the composite usable for the next attach.
                lifecycleDisposables.clear();
                super.unbind();
            }

            @Override
            public void bind(int position, Section section, Job.Item item) {
                dragDisposables.clear();

                // A recycled row may still be dragged aside, so its position is reset before it
                // shows a new item.
                view.resetPosition();

                final Job.Status status = runWithState(job -> job.getStatus());
                // Dragging is allowed only in STARTED or READY_FOR_PAYMENT. This covers the
                // current state at bind, since jobSubject gives no replay.
                view.setDragEnabled(status == Job.Status.STARTED || status == Job.Status.READY_FOR_PAYMENT);
            }

            @Override
            public void attach() {
                super.attach();

                lifecycleDisposables.add(
                        jobSubject.subscribe(job -> updateDragState(job), t -> ignoreError(t))
                );
            }

            private static void ignoreError(Throwable error) {
            }

            private void updateDragState(Job job) {
                final boolean dragEnabled = job.getStatus().isBetween(Job.Status.STARTED, Job.Status.READY_FOR_PAYMENT);
                view.setDragEnabled(dragEnabled);

                // When dragging is turned off, a half-swiped row snaps back.
                if (!dragEnabled) {
                    view.resetPosition();
                }
            }
        }

        /**
         * Base view holder for draggable hint cells.
         */
        abstract class BaseNoticeViewHolder extends HeaderHolder {

            DragView view;
            SwipeDelegate presenter;

            BaseNoticeViewHolder(Context ctx) {
                super(new DragView(ctx));

                view = (DragView) itemView;
                presenter = createPresenter(view);

                view.setDelegate(presenter);
            }

            @Override
            public void bind(int position) {
                super.bind(position);

                // Each bind starts the hint in its undragged position.
                view.resetPosition();
            }

            abstract SwipeDelegate createPresenter(DragView dragView);
        }

        /**
         * ViewHolder for bought, replaced and sold-out items.
         */
        class BoughtViewHolder extends BaseItemViewHolder<JobDetailsBoughtCell> implements JobDetailsBoughtCell.BoughtCellListener {

            final private CellJobDetailsItemBoughtBinding boughtBinding;

            BoughtViewHolder(Context ctx) {
                super(ctx);
                // Text views come from the presenter's binding, created in the base constructor.
                boughtBinding = presenter.getBinding();
            }

            @Override
            public void bind(int position, Section section, Job.Item item) {
                super.bind(position, section, item);

                boughtBinding.cellTitle.setText(item.getName());
                // The amount is formatted with the default locale.
                boughtBinding.cellCounter.setText(String.format(Locale.getDefault(), "%d", item.getAmount()));
                // Sold-out items get the sold-out action label, and all other items get the
                // generic item action label.
                presenter.setActionLabel(item.isSoldout() ?
                        strings.getString(StringRes.soldOutAction, StringRes.soldOutActionFallback) :
                        strings.getString(StringRes.itemAction, StringRes.itemActionFallback)
                );
            }

            @Override
            public void onBoughtAction() {
                final Job.Item item = getItem();
                if (item == null) {
                    return;
                }

                // Undoes whichever state applies, checked in this order: bought is unpicked, sold
                // out is cleared, and a non-zero replacement id is reset with 0. Otherwise nothing
                // happens.
                if (item.isBought()) {
                    setItemPickedAsync(item, false);
                } else if (item.isSoldout()) {
                    setItemSoldOut(item, false);
                } else if (item.getReplacementId() != 0) {
                    replaceItemWith(item, 0);
                }
            }

            @Override
            JobDetailsBoughtCell createPresenter(DragView view) {
                return new JobDetailsBoughtCell(this);
            }
        }

        /**
         * ViewHolder for short notice/hint.
         */
        class ShortNoticeHolder extends BaseNoticeViewHolder implements AnimatedSwipeHintCell.DismissListener {

            ShortNoticeHolder(Context ctx) {
                super(ctx);
            }

            @Override
            ShortSwipeHintCell createPresenter(DragView dragView) {
                return new ShortSwipeHintCell(3000, this);
            }

            @Override
            public void onDismissed() {
                // Dismissing the short hint removes the inserted row at position 1.
                refreshSectionOne();
            }
        }

        /**
         * ViewHolder for long notice/hint.
         */
        class LongNoticeHolder extends BaseNoticeViewHolder implements AnimatedSwipeHintCell.DismissListener {

            LongNoticeHolder(Context ctx) {
                super(ctx);
            }

            @Override
            LongSwipeHintCell createPresenter(DragView dragView) {
                return new LongSwipeHintCell(6000, this);
            }

            @Override
            public void onDismissed() {
                // Dismissing the long hint removes the inserted row at position 2.
                refreshSectionTwo();
            }
        }

        /**
         * The section model object.
         */
        class Section implements Comparable<Section> {

            /**
             * For a non-list status, name and sort are taken from the first item that created the
             * section.
             */
            Job.Item.Status status;
            String name;
            int sort;

            Section(Job.Item.Status status, String name, int sort) {
                this.status = status;
                this.name = name;
                this.sort = sort;
            }

            public int compareWith(Section rhs) {
                // Two ON_LIST sections order by department sort, so two departments with equal
                // sort compare as 0. Any other pair orders by the status enum's declaration order.
                if (status == Job.Item.Status.ON_LIST && rhs.status == Job.Item.Status.ON_LIST) {
                    return Integer.compare(sort, rhs.sort);
                }
                return status.compareTo(rhs.status);
            }

            @Override
            public int compareTo(Section rhs) {
                return compareWith(rhs);
            }

            String getTitle() {
                return status == Job.Item.Status.ON_LIST ? name : sectionTitles.get(status);
            }

            @Override
            public boolean equals(Object o) {
                // Equality uses status and name but not sort, matching hashCode below, so sections
                // can serve as map keys.
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                Section section = (Section) o;

                if (status != section.status) return false;
                return Objects.equals(name, section.name);
            }

            @Override
            public int hashCode() {
                int result = status != null ? status.hashCode() : 0;
                result = 31 * result + (name != null ? name.hashCode() : 0);
                return result;
            }

            @Override
            public String toString() {
                return String.format("Status: %s, department: %s", status, name);
            }
        }
    }
}
