/*
 * Adapts jobs to the sectioned, diff-based RecyclerAdapter. setJobs passes the whole list to
 * replaceItems, and the base class groups it with sectionOf, orders sections with
 * compareSectionKeys and jobs with compareJobs, and matches rows with isSameJob and
 * jobsHaveSameContent. The load-more footer lives outside the base class's rows, so the count,
 * view type and both bind paths are overridden to add it. Job rows subscribe to their cell's click
 * streams while attached and send the clicks to the JobAdapterListener.
 */
package app.adapter;

import app.adapter2.RecyclerAdapter;

import app.resources.LayoutIds;
import resources.StringRes;

import language.LanguageCenter;

import app.view.cell.OrderCell;

import app.ui.ViewBindingInflater;
import app.ui.ThrottledClickListener;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import dk.zalroza.rema1000.databinding.CellSubheaderBinding;
import dk.zalroza.rema1000.model.job.Job;

import java.util.List;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

/**
 * Groups jobs into section 0 (current) and section 1 (finished: EXPIRED or COMPLETED), each under
 * a header. View types: 1 header, 2 job, 3 load-more footer (after the last job, shown with 10 or
 * more jobs), 4 empty (no jobs), 5 loading (before the first setJobs).
 */
public class JobSectionAdapter extends RecyclerAdapter<Integer, Job> {

    private static final int TYPE_JOB = 2;
    private static final int TYPE_FOOTER = 3;
    private static final int TYPE_EMPTY = 4;
    private static final int TYPE_LOADING = 5;

    private final JobAdapterListener listener;
    /**
     * Titles keyed by section key 0 and 1, looked up once in the constructor through
     * LanguageCenter with a default string.
     */
    private final SparseArray<String> headerTitles;

    /**
     * False until the first setJobs call; it chooses between the loading and empty cells.
     */
    private boolean paginated = false;
    private boolean showsFooter = false;

    public JobSectionAdapter(JobAdapterListener listener) {
        this.listener = listener;
        this.headerTitles = new SparseArray<>();
        this.headerTitles.put(0, LanguageCenter.getInstance().getString(StringRes.headerCurrentJobs, StringRes.headerCurrentJobsDefault));
        this.headerTitles.put(1, LanguageCenter.getInstance().getString(StringRes.headerFinishedJobs, StringRes.headerFinishedJobsDefault));
    }

    @Override
    protected boolean showsNoContentCell() {
        // Lets the base class show a single no-content row when there are no jobs; its type comes
        // from getNoContentViewType.
        return true;
    }

    @Override
    protected int getNoContentViewType() {
        // Until setJobs has run the single row is the loading cell, afterwards the empty cell.
        return paginated ? TYPE_EMPTY : TYPE_LOADING;
    }

    @Override
    protected boolean isUsingDiff() {
        return true;
    }

    @Override
    protected int getSectionViewType(Integer sectionKey) {
        // Both sections use the same job row type, so only the header and item passed to the
        // holder differ.
        return TYPE_JOB;
    }

    @Override
    protected BaseHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(
                        ViewBindingInflater.inflate(parent,
                                CellSubheaderBinding.class, context.getTheme()));
            case TYPE_JOB:
                // The holder builds its own OrderCell, so no layout is inflated for job rows.
                return new JobViewHolder(parent.getContext());
            case TYPE_FOOTER:
                return new FooterViewHolder(layoutInflater.inflate(LayoutIds.cellLoadMore, parent, false));
            case TYPE_EMPTY:
                // The empty and loading rows reuse HeaderHolder as a plain holder for a static
                // layout.
                return new HeaderHolder(layoutInflater.inflate(LayoutIds.cellEmpty, parent, false));
            case TYPE_LOADING:
                return new HeaderHolder(layoutInflater.inflate(LayoutIds.cellLoading, parent, false));
            default:
                throw new IllegalArgumentException(String.format("Unknown view type (%d) for order", viewType));
        }
    }

    // region Footer row (after the sections)
    @Override
    public int getItemCount() {
        // The footer is one extra row after everything the base class counts: headers, jobs or the
        // no-content row.
        return super.getItemCount() + (showsFooter ? 1 : 0);
    }

    private boolean isFooter(int position) {
        // The footer sits at the base count. For example, with 2 headers and 10 jobs the base
        // count is 12, so the footer is position 12.
        return showsFooter && position == super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        if (isFooter(position)) {
            // The base class has no section or item at the footer position, so the holder is bound
            // directly.
            holder.bind(position);
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position, @NonNull List<Object> payloads) {
        if (isFooter(position)) {
            holder.bind(position);
            return;
        }
        // RecyclerView can also call the payload overload, so it needs the same footer check as
        // the plain bind.
        super.onBindViewHolder(holder, position, payloads);
    }
    // endregion

    @Override
    protected int compareItems(Integer section, Job lhs, Job rhs) {
        return compareJobs(section, lhs, rhs);
    }

    @Override
    protected int compareSections(Integer key1, Integer key2) {
        return compareSectionKeys(key1, key2);
    }

    @Override
    protected Integer getSectionKey(Job item) {
        return sectionOf(item);
    }

    @Override
    protected boolean areContentsEqual(Job oldItem, Job newItem, Integer section1, Integer section2) {
        return jobsHaveSameContent(oldItem, newItem, section1, section2);
    }

    @Override
    protected boolean areItemsEqual(Job o1, Job o2, Integer section1, Integer section2) {
        return isSameJob(o1, o2, section1, section2);
    }

    public boolean jobsHaveSameContent(Job oldItem, Job newItem, Integer section1, Integer section2) {
        Job.User u1 = oldItem.getDeliveryGuy();
        Job.User u2 = newItem.getDeliveryGuy();

        String name1 = u1 != null ? u1.getFirstName() : null;
        String name2 = u2 != null ? u2.getFirstName() : null;

        // The rows are redrawn when status, collect status, either end of the time window, or the
        // delivery person's first name differ. A missing delivery person counts as a null name,
        // and TextUtils.equals treats two nulls as equal.
        return oldItem.getStatus() == newItem.getStatus() &&
                oldItem.getCollectStatus() == newItem.getCollectStatus() &&
                oldItem.getDateTimeFrom().equals(newItem.getDateTimeFrom()) &&
                oldItem.getDateTimeTo().equals(newItem.getDateTimeTo()) &&
                TextUtils.equals(name1, name2);
    }

    public boolean isSameJob(Job o1, Job o2, Integer section1, Integer section2) {
        // Rows are matched by id alone, so changes to any other field count as content changes
        // rather than a new row.
        return o1.getId() == o2.getId();
    }

    @SuppressWarnings("WeakerAccess")
    protected int compareJobs(Integer position, Job lhs, Job rhs) {
        int result = lhs.compareTo(rhs);
        // The finished section is sorted in reverse. If lhs.compareTo(rhs) gives -1, section 1
        // returns 1, so lhs is placed after rhs.
        return position.intValue() == 1 ? -1 * result : result;
    }

    @SuppressWarnings("WeakerAccess")
    protected int compareSectionKeys(Integer section1, Integer section2) {
        // Ascending keys put current jobs (0) above finished jobs (1).
        return Integer.compare(section1, section2);
    }

    @SuppressWarnings("WeakerAccess")
    protected Integer sectionOf(Job item) {
        // Only EXPIRED and COMPLETED go to section 1; every other status falls through to section
        // 0.
        switch (item.getStatus()) {
            case EXPIRED:
            case COMPLETED:
                return 1;
        }

        return 0;
    }

    public void setJobs(List<Job> jobs) {
        // Set before the item replacement, and never cleared afterwards: from now on an empty
        // list shows the empty cell instead of the loading cell.
        paginated = true;

        // The load-more footer is shown only with at least 10 jobs: 9 hides it, 10 shows it.
        boolean loadMore = jobs.size() >= 10;

        // The footer is removed before the list is replaced and added after it. Each notification
        // then uses the base count at that moment: the old count for the removal and the new count
        // for the insertion.
        if (showsFooter && !loadMore) {
            showsFooter = false;
            notifyItemRemoved(super.getItemCount());
        }

        replaceItems(jobs);

        if (!showsFooter && loadMore) {
            showsFooter = true;
            notifyItemInserted(super.getItemCount());
        }
    }

    class FooterViewHolder extends BaseHolder {

        FooterViewHolder(View view) {
            super(view);

            // Throttled so that quick repeated taps on the footer do not trigger several load-more
            // requests in a row.
            view.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    listener.onShowMoreClicked();
                }
            });
        }
    }

    class HeaderViewHolder extends HeaderHolder {

        private final CellSubheaderBinding binding;

        HeaderViewHolder(CellSubheaderBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        @Override
        public void bind(int position, Integer section) {
            bindHeader(position, section);
        }

        public void bindHeader(int position, Integer section) {
            // The section key picks the title; a key other than 0 or 1 would get null from the
            // SparseArray.
            binding.cellHeader.setText(headerTitles.get(section.intValue()));
        }
    }

    class JobViewHolder extends ItemHolder {

        private final OrderCell jobView;
        private final CompositeDisposable disposables = new CompositeDisposable();

        JobViewHolder(Context context) {
            super(new OrderCell(context));
            this.jobView = (OrderCell) this.itemView;
        }

        @Override
        public void unbind() {
            // Drops any click subscriptions before the base class unbinds the row.
            disposables.clear();
            super.unbind();
        }

        @Override
        public void bind(int position, Integer sectionKey, Job item) {
            bindJob(position, sectionKey, item);
        }

        public void bindJob(int position, Integer section, Job job) {
            jobView.bindJob(job);
        }

        @Override
        public void attach() {
            super.attach();

            // Each tap resolves to the job the holder shows at that moment (getItem()).
            final Observable<Unit> openClicks = jobView.clicks();
            final Observable<Unit> smsClicks = jobView.smsButtonClicks();
            final Observable<Unit> callClicks = jobView.callButtonClicks();

            // A tap on the cell itself goes to onJobInfo through onInfoClicked.
            disposables.add(openClicks
                    .filter(ignored -> getItem() != null)
                    .map(ignored -> getItem())
                    .subscribe(this::onInfoClicked));

            // The SMS button goes through onSelectClicked to listener.onJobCancelled.
            disposables.add(smsClicks
                    .filter(ignored -> getItem() != null)
                    .map(ignored -> getItem())
                    .subscribe(this::onSelectClicked));

            // The call button goes through onOpenClicked to listener.onJobOpened.
            disposables.add(callClicks
                    .filter(ignored -> getItem() != null)
                    .map(ignored -> getItem())
                    .subscribe(this::onOpenClicked));
        }

        @Override
        public void detach() {
            // clear() rather than dispose() keeps the CompositeDisposable usable, so attach can
            // subscribe again when the row is reattached without adding duplicate subscriptions.
            disposables.clear();
            super.detach();
        }

        private void onOpenClicked(Job job) {
            if (listener != null) {
                listener.onJobOpened(job);
            }
        }

        private void onInfoClicked(Job job) {
            if (listener != null) {
                listener.onJobInfo(job);
            }
        }

        private void onSelectClicked(Job job) {
            if (listener != null) {
                listener.onJobCancelled(job);
            }
        }
    }

    public interface JobAdapterListener {
        void onJobInfo(Job job);

        void onJobOpened(Job job);

        void onJobCancelled(Job job);

        void onShowMoreClicked();
    }
}
