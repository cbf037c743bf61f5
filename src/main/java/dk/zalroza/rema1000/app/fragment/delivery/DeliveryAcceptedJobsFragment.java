/*
 * Shows a delivery person's accepted jobs in a list grouped by status, with one subheader row per
 * status and a "show all" button row when there are many jobs. onViewCreated builds the status
 * labels, sets up the RecyclerView and subscribes to the repository's accepted-jobs stream; each
 * emitted job list goes to AcceptedJobsAdapter.setJobs, which replaces the items and then retries
 * any scroll that is still pending. Tapping a job opens its detail screen, and tapping the button
 * row opens the accepted-jobs history. scrollToJob can be called before the job is in the list,
 * because the adapter keeps the request in pendingScrollJob until a later data change makes the
 * job's row findable.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import resources.ArrayIds;
import app.resources.LayoutIds;
import app.screens.ChildFragmentHost;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.RecyclerAdapter;


import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.cell.JobCell;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.databinding.CellSubheaderBinding;
import dk.zalroza.rema1000.databinding.FragmentDeliveryAcceptedJobsBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.Job.Status;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import app.ui.ViewBindingInflater;

import decoration.DividerItemDecoration;

import kotlin.Unit;

import repository.ContactInfoRepository;

import clicks.ViewClicks;

import strings.StringProvider;

import logging.Logger;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class DeliveryAcceptedJobsFragment extends HiltBaseFragment implements ChildFragmentHost, SupportSection {
  private AcceptedJobsAdapter adapter;
  /**
   * Upper-cased label for each status, built once in onViewCreated and read by StatusHeaderHolder
   * when it binds a section header.
   */
  private Map<Status, String> statusLabels;

  ContactInfoRepository jobRepository;

  StringProvider strings;

  @Override
  public Analytics.Screen getScreen() {
    return Analytics.Screen.DELIVERY_ACCEPTED_JOBS;
  }

  @Override
  protected Class getBindingClass() {
    return FragmentDeliveryAcceptedJobsBinding.class;
  }

  @Override
  public VigoTheme.Type getComponentThemeType() {
    return VigoTheme.Type.DELIVERY;
  }

  @Override
  public BottomMarginBehaviour getBottomMarginBehaviour() {
    return BottomMarginBehaviour.FROM_PARENT;
  }

  @Override
  public Name getSectionName() {
    return Name.DELIVERY_ACCEPTED_JOBS;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Context context = view.getContext();
    // Both string arrays are indexed by Status ordinal, so they must have at least as many entries
    // as Status has values, in the enum's declaration order.
    Status[] statuses = Status.values();
    String[] statusLabelHints = getStringArray(ArrayIds.job_status_labels);
    String[] statusLabelDefaults = getStringArray(ArrayIds.job_status_label_defaults);
    statusLabels = new HashMap<>();
    for (Status status : statuses) {
      // The hint entry is the lookup key and the default entry is the fallback text. Locale.ROOT
      // keeps upper-casing the same whatever the device language is.
      String label = strings.getStringByKey(statusLabelHints[status.ordinal()],
          statusLabelDefaults[status.ordinal()]).toUpperCase(Locale.ROOT);
      statusLabels.put(status, label);
    }
    binding.acceptedJobsRecyclerView.setHasFixedSize(true);
    binding.acceptedJobsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    binding.acceptedJobsRecyclerView.addItemDecoration(new DividerItemDecoration(context, false));
    binding.acceptedJobsRecyclerView.setAdapter(adapter = new AcceptedJobsAdapter());
    // Emissions without a result are dropped before extractJobs, so only a finished job list
    // reaches setJobs.
    disposables.add(jobRepository.observeJobs(JobTask.ACCEPTED_JOBS)
        .filter(Repository.DataState::hasResult)
        .map(DeliveryAcceptedJobsFragment::extractJobs)
        .subscribe(adapter::setJobs));
  }

  /**
   * Throws NullPointerException if the state has no JobList result; the hasResult filter upstream
   * is meant to prevent that.
   */
  private static List<Job> extractJobs(Repository.DataState state) {
    return Objects.requireNonNull((JobList) state.getResult()).getJobs();
  }

  /**
   * Does nothing while the fragment has no host. The job id and task are passed as navigation
   * arguments to the detail screen.
   */
  public void openJobDetail(Job job) {
    if (host != null) {
      host.getNavigator2()
          .navigateTo(DeliveryFragment.class)
          .withInt("job_id", job.getId())
          .withSerializableValue("job_task", JobTask.ACCEPTED_JOBS);
    }
  }

  public void openAcceptedJobTasks() {
    if (host != null) {
      host.getNavigator2()
          .navigateTo(DeliveryHistoryFragment.class)
          .withSerializableValue("job_task", JobTask.ACCEPTED_JOBS);
    }
  }

  /**
   * The request is dropped while the adapter has not been created yet, which is the case before
   * onViewCreated.
   */
  public void scrollToJob(Job job) {
    if (adapter != null) {
      adapter.scrollToJobIfReady(job);
    }
  }

  class AcceptedJobsAdapter extends RecyclerAdapter<Status, Job> {
    public AcceptedJobsAdapter() {
    }

    private Job pendingScrollJob;

    protected boolean isStatusShown(Status section) {
      return true;
    }

    /**
     * Jobs keep Job's natural order in every section except COMPLETED, where the order is
     * reversed.
     */
    protected int compareJobs(Status section, Job o1, Job o2) {
      int compare = o1.compareTo(o2);
      if (section == Status.COMPLETED) compare = -compare;
      return compare;
    }

    protected int compareStatus(Status section1, Status section2) {
      return section1.compareTo(section2);
    }

    protected int getHeaderItemCount(Status section) {
      return 1;
    }

    @Override protected boolean isSectionEnabled(Status section) {
      return true;
    }

    protected int getSectionSize(Status section) {
      return getSectionHeaderCount(section);
    }

    protected int getSectionHeaderCount(Status section) {
      return 1;
    }

    protected boolean isSectionShown(Status section) {
      return isStatusShown(section);
    }

    protected int getHeaderCount(Status section) {
      return getHeaderItemCount(section);
    }

    @Override
    protected int getSectionSpanAt(Status section, int position) {
      return getSectionSpan(section, position);
    }

    protected Status getJobStatus(Job job) {
      return job.getStatus();
    }

    protected boolean isGrouped() {
      return true;
    }

    protected int getSectionSpan(Status section, int position) {
      return 2;
    }

    @Override protected int compareItems(Status section, Job item1, Job item2) {
      return compareJobs(section, item1, item2);
    }

    @Override
    protected int compareSections(Status section1, Status section2) {
      return compareStatus(section1, section2);
    }

    @Override protected Status getSectionKey(Job job) {
      return getJobStatus(job);
    }

    @Override
    public BaseHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
      switch (viewType) {
        // View types 4 and 5 come from getNoContentViewType, type 3 is the button row, and types 1
        // and 2 are the mapped item and header types from getItemViewType.
        case 5: return new HeaderHolder(inflater.inflate(LayoutIds.accepted_jobs_loading, viewGroup, false));
        case 4: return new HeaderHolder(inflater.inflate(LayoutIds.accepted_jobs_empty, viewGroup, false));
        case 3: return new AcceptedJobsButtonHolder(inflater.inflate(LayoutIds.accepted_jobs_show_all, viewGroup, false));
        case 2:
          return new StatusHeaderHolder(ViewBindingInflater
              .inflate(viewGroup, CellSubheaderBinding.class, getComponentThemeStyleResource()));
        case 1: return new AcceptedJobHolder(context);
      }
      throw new IllegalArgumentException(String.format("Unknown view type: %d", viewType));
    }

    private boolean hasMoreJobs = false;
    private boolean showAllRow = false;

    // The "show all" button row sits at position 1 while it is shown; list positions skip it.
    private int toListPosition(int position) {
      // Example with the button row shown: positions 0 and 1 are unchanged, adapter position 2
      // maps to list position 1, and position 5 maps to 4.
      return showAllRow && position > 1 ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
      // Adds one row for the button on top of the count from the base class.
      return super.getItemCount() + (showAllRow ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
      if (showAllRow && position == 1) {
        return 3;
      }
      int type = super.getItemViewType(toListPosition(position));
      // Base header and item types are renumbered to 2 and 1 so that they match
      // onCreateViewHolder; any other type, such as a no-content type, is returned unchanged.
      return type == TYPE_HEADER ? 2 : type == TYPE_ITEM ? 1 : type;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
      if (showAllRow && position == 1) {
        holder.bind(position);
      } else {
        super.onBindViewHolder(holder, toListPosition(position));
      }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position, @NonNull List<Object> payloads) {
      // Payloads are ignored, so a partial update always performs a full rebind.
      onBindViewHolder(holder, position);
    }

    /**
     * Scans item rows only (type 1) and compares each row with Job.equals. It returns the adapter
     * position, which counts the button row, or -1 when the job is not in the list.
     */
    private int getPosition(Job job) {
      for (int position = 0; position < getItemCount(); position++) {
        if (getItemViewType(position) == 1 && job.equals(getItem(toListPosition(position)))) {
          return position;
        }
      }
      return -1;
    }
    // The button row (type 3) at position 1 is shown only for ten or more jobs.
    public void setJobs(List<Job> allJobs) {
      // From the first call on, an empty list shows the empty layout instead of the loading
      // layout.
      hasMoreJobs = true;
      // Example: 10 jobs show the button row, while 9 jobs do not.
      boolean hasList = allJobs.size() >= 10;
      showAllRow = hasList;
      replaceItems(allJobs);
      // Runs after replaceItems so that a pending scroll can find the job among the new rows.
      onDataChanged();
    }

    @Override
    protected boolean showsNoContentCell() {
      return true;
    }

    @Override
    protected int getNoContentViewType() {
      // Type 5 (the loading layout) applies only before the first setJobs call; after that an
      // empty list uses type 4.
      return hasMoreJobs ? 4 : 5;
    }

    class AcceptedJobsButtonHolder extends HeaderHolder {
      private final CompositeDisposable disposables = new CompositeDisposable();

      AcceptedJobsButtonHolder(View itemView) {
        super(itemView);
      }

      /**
       * Clears the click subscription made in attach, so a recycled holder does not keep its old
       * subscriptions.
       */
      @Override public void unbind() {
        disposables.clear();
        super.unbind();
      }

      @Override public void attach() {
        super.attach();
        disposables.add(ViewClicks.clicks(itemView).subscribe(this::openAcceptedJobTasks));
      }

      private void openAcceptedJobTasks(Unit event) {
        DeliveryAcceptedJobsFragment.this.openAcceptedJobTasks();
      }
    }

    class StatusHeaderHolder extends HeaderHolder {
      private final CellSubheaderBinding binding;

      StatusHeaderHolder(CellSubheaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
      }

      @Override public void bind(int position, Status section) {
        bindHeader(position, section);
      }

      public void bindHeader(int position, Status section) {
        // Relies on statusLabels having been filled in onViewCreated before any rows are bound.
        binding.cellHeader.setText(statusLabels.get(section));
      }
    }

    class AcceptedJobHolder extends ItemHolder implements JobCell.DistanceModeProvider {
      private final CompositeDisposable disposables = new CompositeDisposable();
      private final JobCell cell;

      AcceptedJobHolder(Context context) {
        super(new JobCell(context));
        cell = (JobCell) itemView;
        cell.setShowDate(true);
        cell.setListener(this);
      }

      @Override public void bind(int position, Status section, Job item) {
        bindJob(position, section, item);
      }

      public void bindJob(int position, Status section, Job job) {
        cell.bindJob(job);
      }

      @Override public JobCell.DistanceMode getDistanceMode() {
        return JobCell.DistanceMode.FROM_STORE;
      }

      @Override public void unbind() {
        disposables.clear();
        super.unbind();
      }

      @Override public void attach() {
        super.attach();
        disposables.add(cell.observeClicks().subscribe(this::openJob));
      }

      /**
       * getItem can return null, for example when the row is no longer backed by a job, so the
       * click is ignored in that case.
       */
      private void openJob(Unit event) {
        Job job = getItem();
        if (job != null)
          openJobDetail(job);
      }
    }

    /**
     * Used by areContentsEqual during diffing. A job that changes status is always treated as
     * changed; otherwise the address, time window and money fields decide.
     */
    public boolean compareJobContent(Job o1, Job o2, Status section1, Status section2) {
      if (section1 != section2) {
        return false;
      }
      Job.Address address1 = o1.getAddress();
      Job.Address address2 = o2.getAddress();
      return TextUtils.equals(address1.getStreet(), address2.getStreet()) &&
          TextUtils.equals(address1.getPostalCode(), address2.getPostalCode()) &&
          TextUtils.equals(address1.getCity(), address2.getCity()) &&
          address1.getDistance() == address2.getDistance() &&
          o1.getDateTimeFrom().isEqual(o2.getDateTimeFrom()) &&
          o1.getDateTimeTo().isEqual(o2.getDateTimeTo()) &&
          Objects.equals(o1.getPaidAmount(), o2.getPaidAmount()) &&
          Objects.equals(o1.getScannedReceiptAmount(), o2.getScannedReceiptAmount()) &&
          Objects.equals(o1.getBasketAmount(), o2.getBasketAmount()) &&
          (o1.getMaxPrice() == o2.getMaxPrice()) &&
          (o1.getDeliveryCost() == o2.getDeliveryCost()) &&
          (o1.getTransferredAmount() == o2.getTransferredAmount());
    }

    /**
     * Rows count as the same item only when the job ids match; the section arguments play no part.
     */
    public boolean compareJobIdentity(Job o1, Job o2, Status section1, Status section2) {
      return o1.getId() == o2.getId();
    }

    @Override protected boolean areItemsEqual(Job o1, Job o2,
                                          Status section1, Status section2) {
      return compareJobIdentity(o1, o2, section1, section2);
    }

    @Override protected boolean areContentsEqual(Job o1, Job o2,
                                             Status s1, Status s2) {
      return compareJobContent(o1, o2, s1, s2);
    }

    /**
     * Tries the stored scroll request again after new data arrives. If the job is still missing,
     * it stays pending.
     */
    public void onDataChanged() {
      if (pendingScrollJob != null)
        scrollToJobIfReady(pendingScrollJob);
    }

    public void scrollToJobIfReady(Job job) {
      // Without a binding the call returns immediately, and the job is not stored as pending.
      if (!hasBinding()) return;
      RecyclerView view = binding.acceptedJobsRecyclerView;
      int position = getPosition(job);
      Logger.d("Scroll to job %d, pos %d", job.getId(), position);
      if (position >= 0) {
        // The scroll is posted so that it runs after the current layout pass has taken in the new
        // items.
        view.post(() -> scrollToPosition(position, view));
        pendingScrollJob = null;
      } else {
        pendingScrollJob = job;
      }
    }

    private static void scrollToPosition(int position, RecyclerView view) {
      // Targets the row just above the job so that the row before it, such as the status header,
      // stays visible. Example: a job at position 3 scrolls to 2, while position 0 stays 0.
      if (position > 0) position--;
      view.smoothScrollToPosition(position);
    }
  }
}
