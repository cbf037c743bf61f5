/*
 * Loads the jobs for one JobTask from ContactInfoRepository page by page, starting in the
 * constructor, and shows them followed by a progress row while more may exist. Binding the last
 * job row posts a request for the next page. Each response is appended to the jobs already loaded
 * and applied through updateWithDiff. Repository subscriptions are held in a CompositeDisposable
 * that dispose() ends. Taps on job rows reach JobSelectionCallback.onJobSelected.
 */
package app.adapter;

import app.recycler.BaseAdapter;
import app.adapter.BaseViewHolder;

import app.holder.SimpleViewHolder;

import app.view.cell.OrderCell;

import app.ui.ViewBindingInflater;

import repository.ContactInfoRepository;

import kotlin.Unit;
import io.reactivex.Observable;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dk.zalroza.rema1000.app.cell.JobCell;
import dk.zalroza.rema1000.databinding.CellPaginationProgressBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.service.response.PaginationResponse;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PaginatedJobAdapter extends BaseAdapter
        implements Disposable {

    private final ContactInfoRepository repository;
    private final JobTask taskType;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until the first page arrives; getItemCount reports 0 until then.
     */
    private List<Job> jobs;
    /**
     * Number of the last requested page. It is increased before each fetch and decreased again if
     * the fetch fails.
     */
    private int page = 0;
    private boolean hasMore = true;
    /**
     * Set by maybeLoadMore and cleared on either a response or an error, so only one posted fetch
     * is pending at a time.
     */
    private boolean loading = false;

    public PaginatedJobAdapter(Context context, JobSelectionCallback callback,
            ContactInfoRepository respository, JobTask taskType) {
        super(context, callback);
        this.repository = respository;
        this.taskType = taskType;

        loadNextPage();
    }

    private void appendPage(PaginationResponse<Job> data) {
        loading = false;
        // The list is built as the previous jobs followed by the new page. For example, 20 loaded
        // jobs and a page of 10 give a 30-job list to diff against.
        List<Job> newData = new ArrayList<>(data.getData());

        if (jobs == null) {
            // On the first page the old list is empty, so the diff is starting from nothing.
            jobs = new ArrayList<>(0);
        } else {
            newData.addAll(0, jobs);
        }

        updateWithDiff(jobs, newData, 0);

        // Once the loaded count equals the server total, no more pages are requested and the
        // progress row at index jobs.size() is removed. With a total of 25, that happens when the
        // list reaches 25.
        if (jobs.size() == data.getTotal()) {
            hasMore = false;
            notifyItemRemoved(jobs.size());
        }

        if (this.listener != null) {
            ((JobSelectionCallback) this.listener).onItemsLoaded(jobs.size() > 0);
        }
    }

    private void loadNextPage() {
        // Increased before the request, so the constructor's first call fetches page 1.
        page++;
        disposables.add(repository.fetchJobs(taskType, page)
                .subscribe(this::appendPage, error -> {
                    // Rolling back lets the next attempt request the same page again.
                    page--;
                    loading = false;
                }));
    }

    private void maybeLoadMore(int position) {
        if (recyclerView == null || !hasMore || jobs == null || loading) {
            return;
        }

        // Only binding the last job row starts the next fetch; other rows never do.
        if (position == jobs.size() - 1) {
            // Load the next page outside the current bind call.
            loading = true;
            // Posting defers the fetch and its later notifications until after the current bind.
            recyclerView.post(this::loadNextPage);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // The job holder depends on the task type; only ACCEPTED_JOBS and ORDERS are
                // supported, and any other type throws.
                switch (taskType) {
                    case ACCEPTED_JOBS:
                        return new JobCellViewHolder(parent.getContext());
                    case ORDERS:
                        return new OrderViewHolder(parent.getContext());
                    default:
                        throw new IllegalArgumentException(
                                String.format("Unsupported job task: %s", taskType));
                }
            case 1:
                return new ProgressViewHolder(
                        ViewBindingInflater.inflate(parent,
                                CellPaginationProgressBinding.class, parent.getContext().getTheme()));
            default:
                throw new IllegalArgumentException(String.format("Unknown view type: %d", viewType));
        }
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public int getItemCount() {
        // Example: 10 jobs with more pending gives 11 rows, the last being the progress row.
        return jobs != null ? jobs.size() + (hasMore ? 1 : 0) : 0;
    }

    // 0 is a job item, 1 the loading indicator after the last job
    @Override
    public int getItemViewType(int position) {
        // Only reached when getItemCount is positive, which requires jobs to be set.
        if (position < jobs.size()) {
            return 0;
        } else if (position == jobs.size() && hasMore) {
            return 1;
        }

        return -1;
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }

    public interface JobSelectionCallback extends BaseAdapter.Listener {
        void onJobSelected(Job job);
    }

    static class ProgressViewHolder extends SimpleViewHolder {

        ProgressViewHolder(CellPaginationProgressBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * View holder for the {@link JobCell} view.
     */
    class JobCellViewHolder extends BaseViewHolder implements JobCell.DistanceModeProvider {

        private final JobCell jobCell;

        JobCellViewHolder(Context context) {
            super(new JobCell(context));

            this.jobCell = (JobCell) itemView;
            // The cell shows dates, and this holder answers its distance-mode queries.
            this.jobCell.setShowDate(true);
            this.jobCell.setListener(this);
            this.jobCell.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void bind(int position) {
            Job job = jobs.get(position);
            jobCell.bindJob(job);
            maybeLoadMore(position);
        }

        @Override
        public void onAttach() {
            super.onAttach();
            holderDisposables.add(jobCell.observeClicks()
                    .subscribe(this::onJobClicked));
        }

        private void onJobClicked(Unit ignored) {
            // A negative position means the row is no longer bound to an adapter position, so the
            // tap is ignored.
            int adapterPosition = getBindingAdapterPosition();

            if (adapterPosition < 0) {
                return;
            }

            if (listener != null) {
                ((JobSelectionCallback) listener).onJobSelected(jobs.get(adapterPosition));
            }
        }

        @Override
        public JobCell.DistanceMode getDistanceMode() {
            // Distances in these cells are shown from the store.
            return JobCell.DistanceMode.FROM_STORE;
        }
    }

    /**
     * View holder for the {@link OrderCell} view.
     */
    class OrderViewHolder extends BaseViewHolder {

        private final OrderCell cell;

        OrderViewHolder(Context context) {
            super(new OrderCell(context));

            cell = (OrderCell) itemView;
            cell.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void bind(int position) {
            Job job = jobs.get(position);
            cell.bindJob(job);
            maybeLoadMore(position);
        }

        @Override
        public void onAttach() {
            super.onAttach();
            final Observable<Unit> clicks = cell.clicks();
            // Each tap is turned into the row's current position, and taps on unbound rows
            // (negative positions) are dropped before the job is looked up.
            holderDisposables.add(clicks
                    .map(ignored -> getBindingAdapterPosition())
                    .filter(OrderViewHolder::isValidPosition)
                    .map(position -> jobs.get(position))
                    .subscribe(this::notifyJobSelected));
        }

        private void notifyJobSelected(Job job) {
            if (listener != null) {
                ((JobSelectionCallback) listener).onJobSelected(job);
            }
        }

        private static boolean isValidPosition(int position) {
            return position >= 0;
        }
    }
}
