package app.adapter;

import app.adapter2.RecyclerAdapter;

import app.recycler.SectionPolicy;

import app.resources.LayoutIds;
import resources.StringRes;

import language.LanguageCenter;

import app.rx.AdapterTransformers;

import app.view.cell.OrderCell;

import app.ui.ViewBindingInflater;
import app.ui.ThrottledClickListener;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.zalroza.rema1000.databinding.CellSubheaderBinding;
import dk.zalroza.rema1000.model.job.Job;

import java.util.List;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Groups jobs into section 0 (current) and section 1 (finished: EXPIRED or COMPLETED), each under
 * a sticky header. Section keys must be Integers and items Jobs, or the casts below throw.
 */
public class JobSectionAdapter extends RecyclerAdapter {

    private final JobAdapterListener listener;
    private final SparseArray<String> headerTitles;

    private boolean paginated = false;

    public JobSectionAdapter(JobAdapterListener listener) {
        this.setSectionPolicy(new SectionPolicy());
        this.listener = listener;
        this.headerTitles = new SparseArray<>();
        // Titles are keyed by section key; the second argument is the fallback text when no
        // translation exists.
        this.headerTitles.put(0, LanguageCenter.getInstance().getString(StringRes.headerCurrentJobs, StringRes.headerCurrentJobsDefault));
        this.headerTitles.put(1, LanguageCenter.getInstance().getString(StringRes.headerFinishedJobs, StringRes.headerFinishedJobsDefault));
    }

    @Override
    protected int getViewTypeCount() {
        // Once setJobs has run, paginated stays true and the count drops from 5 to 4.
        return paginated ? 4 : 5;
    }

    @Override
    protected boolean hasStickyHeaders() {
        return true;
    }

    @Override
    protected boolean hasFooter() {
        return true;
    }

    @Override
    public HeaderHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // View types are 1 header, 2 job, 3 load-more footer, 4 empty, 5 loading; anything else
        // throws.
        switch (viewType) {
            case 1:
                return new HeaderViewHolder(
                        ViewBindingInflater.inflate(parent,
                                CellSubheaderBinding.class, context.getTheme()));
            case 2:
                return new JobViewHolder(parent.getContext());
            case 3:
                return new FooterViewHolder(layoutInflater.inflate(LayoutIds.cellLoadMore, parent, false));
            case 4:
                return new HeaderHolder(layoutInflater.inflate(LayoutIds.cellEmpty, parent, false));
            case 5:
                return new HeaderHolder(layoutInflater.inflate(LayoutIds.cellLoading, parent, false));
            default:
                throw new IllegalArgumentException(String.format("Unknown view type (%d) for order", viewType));
        }
    }

    @Override
    protected int compareItems(Object o, Object lhs, Object rhs) {
        return compareJobs((Integer) o, (Job) lhs, (Job) rhs);
    }

    @Override
    protected int compareSections(Object key1, Object key2) {
        return compareSectionKeys((Integer) key1, (Integer) key2);
    }

    @Override
    protected boolean isHeaderSticky(Object o) {
        return isSticky((Integer) o);
    }

    @Override
    protected int getHeaderType(Object o) {
        return headerViewType((Integer) o);
    }

    @Override
    protected int getFooterType(Object o, int itemCountInSection) {
        return footerViewType((Integer) o, itemCountInSection);
    }

    @Override
    protected int getSpanSize(Object o) {
        return spanSize((Integer) o);
    }

    @Override
    protected Object getSectionKey(Object item) {
        return sectionOf((Job) item);
    }

    @Override
    public boolean sameContent(Object oldItem, Object newItem, Object section1, Object section2) {
        return jobsHaveSameContent((Job) oldItem, (Job) newItem, (Integer) section1, (Integer) section2);
    }

    @Override
    public boolean sameItem(Object o1, Object o2, Object section1, Object section2) {
        return isSameJob((Job) o1, (Job) o2, (Integer) section1, (Integer) section2);
    }

    /**
     * Only status, collect status, time window and the delivery person's first name count. A
     * change elsewhere in a Job does not trigger a rebind. A missing delivery person compares as a
     * null name, and both time values must be non-null on the old item.
     */
    public boolean jobsHaveSameContent(Job oldItem, Job newItem, Integer section1, Integer section2) {
        Job.User u1 = oldItem.getDeliveryGuy();
        Job.User u2 = newItem.getDeliveryGuy();

        String name1 = u1 != null ? u1.getFirstName() : null;
        String name2 = u2 != null ? u2.getFirstName() : null;

        return oldItem.getStatus() == newItem.getStatus() &&
                oldItem.getCollectStatus() == newItem.getCollectStatus() &&
                oldItem.getDateTimeFrom().equals(newItem.getDateTimeFrom()) &&
                oldItem.getDateTimeTo().equals(newItem.getDateTimeTo()) &&
                TextUtils.equals(name1, name2);
    }

    public boolean isSameJob(Job o1, Job o2, Integer section1, Integer section2) {
        // Identity is the id alone. The section arguments are ignored, so a job moving from
        // current to finished counts as the same item.
        return o1.getId() == o2.getId();
    }

    @SuppressWarnings("WeakerAccess")
    protected int compareJobs(Integer position, Job lhs, Job rhs) {
        int result = lhs.compareTo(rhs);
        // Section 1 inverts the natural order, e.g. compareTo returning -1 becomes 1, so finished
        // jobs run in reverse order while current jobs keep it.
        return position.intValue() == 1 ? -1 * result : result;
    }

    @SuppressWarnings("WeakerAccess")
    protected int compareSectionKeys(Integer section1, Integer section2) {
        // Current jobs (0) always come before finished jobs (1).
        return Integer.compare(section1, section2);
    }

    protected boolean isSticky(Integer section) {
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    protected int headerViewType(Integer section) {
        return 1;
    }

    @SuppressWarnings("WeakerAccess")
    protected int footerViewType(Integer section, int itemCount) {
        return 1;
    }

    @SuppressWarnings("WeakerAccess")
    protected int spanSize(Integer section) {
        // Every section spans two columns.
        return 2;
    }

    @SuppressWarnings("WeakerAccess")
    protected Integer sectionOf(Job item) {
        // Only EXPIRED and COMPLETED belong to section 1; every other status, including any added
        // later, falls into section 0.
        switch (item.getStatus()) {
            case EXPIRED:
            case COMPLETED:
                return 1;
        }

        return 0;
    }

    public void setJobs(List<Job> jobs) {
        // Set before the section change and the item replacement, and never cleared afterwards.
        paginated = true;

        // Section 1 is shown only with at least 10 jobs: 9 hides it, 10 shows it. The
        // isSectionShown checks make it toggle only when that state changes.
        boolean loadMore = jobs.size() >= 10;

        if (loadMore && !isSectionShown(1)) {
            showSection(1, 3);
        } else if (!loadMore && isSectionShown(1)) {
            hideSection(1);
        }

        replaceItems(jobs);
    }

    class FooterViewHolder extends HeaderHolder {

        FooterViewHolder(View view) {
            super(view);

            view.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    listener.onShowMoreClicked();
                }
            });
        }
    }

    class HeaderViewHolder extends SectionViewHolder {

        private final CellSubheaderBinding binding;

        HeaderViewHolder(CellSubheaderBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        @Override
        public void bind(int position, Object section) {
            bindHeader(position, (Integer) section);
        }

        public void bindHeader(int position, Integer section) {
            // Only keys 0 and 1 have titles; SparseArray returns null for any other key, which
            // leaves the header blank.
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
        public void recycle() {
            disposables.clear();
            super.recycle();
        }

        @Override
        public void bind(int position, Object sectionKey, Object item) {
            bindJob(position, (Integer) sectionKey, (Job) item);
        }

        public void bindJob(int position, Integer section, Job job) {
            jobView.bindJob(job);
        }

        @Override
        public void onAttached() {
            super.onAttached();

            // getAdapterPosition() is evaluated once, at subscription time. Each stream therefore
            // resolves clicks against the position held when the holder was attached.
            disposables.add(jobView.clicks()
                    .d(AdapterTransformers.itemAt(JobSectionAdapter.this, getAdapterPosition()))
                    .subscribe(this::onOpenClicked));

            disposables.add(jobView.smsButtonClicks()
                    .d(AdapterTransformers.itemAt(JobSectionAdapter.this, getAdapterPosition()))
                    .subscribe(this::onInfoClicked));

            disposables.add(jobView.callButtonClicks()
                    .d(AdapterTransformers.itemAt(JobSectionAdapter.this, getAdapterPosition()))
                    .subscribe(this::onSelectClicked));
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
