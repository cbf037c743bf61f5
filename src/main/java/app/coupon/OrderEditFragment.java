/*
 * Lets the user move an existing order to another delivery date and from/to time window.
 * onViewCreated sets up two horizontal time pickers and loads the job once; bindJob then builds
 * one selectable cell per offered date. Selecting a cell fills both pickers with that date's
 * interval times and shows any price change. The picker callbacks record fromIndex and toIndex,
 * and scroll listeners keep the from position at or before the to position. Submitting checks the
 * selection, sends the new time and opens the order's details; error codes 50 and 51 show a dialog
 * whose dismissal leaves the screen.
 */
package app.coupon;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.CellOrderDateBinding;
import dk.zalroza.rema1000.databinding.FragmentOrderEditBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobDate;
import dk.zalroza.rema1000.model.job.JobNotInUpdateError;
import dk.zalroza.rema1000.model.job.JobPriceChange;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.service.error.VigoError;
import dk.zalroza.rema1000.widget.HorizontalSelectionView;

import app.adapter.HorizontalDateAdapter;
import repository.ContactInfoRepository;
import dialog.Messenger;
import app.order.cell.DateCell;
import app.order.cell.SelectableCell;
import app.resources.ResourceIds2;
import app.resources.ThemeAttrs;
import language.LanguageCenter;
import app.ui.ViewBindingInflater;
import app.ui.ViewUtils;
import app.util2.DateTimeUtils;
import app.util2.Task;
import ui.errors.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDate;

import timber.log.Timber;
import io.reactivex.disposables.Disposable;

public class OrderEditFragment extends HiltOrderEditFragment<FragmentOrderEditBinding> implements ErrorHandler {

    @Inject
    ContactInfoRepository orderService;
    @Inject
    LanguageCenter texts;

    /**
     * Job being edited. It stays null until bindJob runs, and selectCurrentTimes and openJobDetail
     * do nothing while it is null.
     */
    private Job job;
    /**
     * Picker positions, written only by the setFromTime and setToTime adapter callbacks. Both
     * start at 0, and isSelectionValid checks them against the selected date's lists before they
     * are used.
     */
    private int fromIndex, toIndex;
    private HorizontalDateAdapter fromTimeAdapter, toTimeAdapter;
    /**
     * Date whose interval times currently fill both pickers; it stays null until the first
     * applyDate.
     */
    private JobDate selectedDate;
    /**
     * Holds one DateCell per offered date, in the job's order. Index 0 is the date selected when
     * no date matches the current delivery day.
     */
    private List dateCells;
    /**
     * Cell selected last through onDateSelected, kept so that it can be deselected when another
     * cell is chosen.
     */
    private DateCell selectedCell = null;
    /**
     * Set by the first applyDate, which leaves the pickers in place so that selectCurrentTimes can
     * scroll them to the job's current times. Only later date changes reset the pickers to
     * position 0.
     */
    private boolean dateInitialized = false;

    public OrderEditFragment() {
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.ORDER_EDIT;
    }


    @Override
    public void handleError(VigoError error) {

        switch (error.getErrorCode()) {
            case 50:
            case 51:
                // These errors are shown in a dialog instead of the default handling
                Context ctx = getContext();
                if (ctx != null) {
                    Messenger msg = Messenger.create(ctx)
                            .setMessage(error.getMessage())
                            .build();
                    // Each emission of the dialog's observable calls onErrorDismissed, which
                    // leaves this screen. The subscription is kept in disposables with the
                    // fragment's other subscriptions.
                    disposables.add(msg.toObservable().subscribe(m -> onErrorDismissed(m)));
                }
                break;

            default:
                super.handleError(error);
                break;
        }
    }

    @Override
    public void reportError(Throwable err) {
        // An error saying this very order (its "order_id", or -1 when the argument is absent) is
        // not in update returns to the root screen instead of being reported. For example, with
        // order_id 42, an error for job 42 pops to the root, while an error for job 7 goes to the
        // base reporter.
        if (err instanceof JobNotInUpdateError && ((JobNotInUpdateError) err).getJobId() == getSafeArguments().getInt("order_id", -1)) {
            popToRoot();
        } else {
            super.reportError(err);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        addContentMarginBottomPadding(binding.editOrderScrollView);

        int orderId = getSafeArguments().getInt("order_id");

        int fromColor = getThemeAttrInt(ThemeAttrs.FROM_TIME_ATTR);
        int toColor = getThemeAttrInt(ThemeAttrs.TO_TIME_ATTR);

        binding.orderEditTimeFrom.setHasFixedSize(true);
        // Both adapters get the same from and to theme colours. The method references make each
        // adapter report its selected index into fromIndex or toIndex.
        binding.orderEditTimeFrom.setAdapter(fromTimeAdapter = new HorizontalDateAdapter(this::setFromTime, fromColor, toColor));

        binding.orderEditTimeTo.setHasFixedSize(true);
        binding.orderEditTimeTo.setAdapter(toTimeAdapter = new HorizontalDateAdapter(this::setToTime, fromColor, toColor));

        binding.orderEditTimeFrom.setUserInteractionListener(new HorizontalSelectionView.UserInteractionListener() {
            @Override
            public void onScrollStarted(HorizontalSelectionView view) {

            }

            @Override
            public void onScrollEnded(HorizontalSelectionView view) {
                if (hasBinding()) {
                    int fromIndex = OrderEditFragment.this.getFromAdapter().getSelectedPosition();
                    // For example, when the from picker stops at 5 while the to picker sits at 3,
                    // the to picker is scrolled to 5. This is skipped while the user is still
                    // dragging the to picker, so their gesture is not overridden.
                    if (fromIndex > OrderEditFragment.this.getToAdapter().getSelectedPosition()
                            && !binding.orderEditTimeTo.isDragging()) {
                        // Snap To-time to same position as From-time
                        binding.orderEditTimeTo.scrollToPosition(fromIndex, true);
                    }
                }
            }
        });
        binding.orderEditTimeTo.setUserInteractionListener(new HorizontalSelectionView.UserInteractionListener() {
            @Override
            public void onScrollStarted(HorizontalSelectionView view) {

            }

            @Override
            public void onScrollEnded(HorizontalSelectionView view) {
                if (hasBinding()) {
                    int toIndex = OrderEditFragment.this.getToAdapter().getSelectedPosition();
                    // This mirrors the from listener: when to stops at 2 while from sits at 4,
                    // from is scrolled back to 2, unless the user is still dragging the from
                    // picker.
                    if (toIndex < OrderEditFragment.this.getFromAdapter().getSelectedPosition()
                            && !binding.orderEditTimeFrom.isDragging()) {
                        // Snap From-time to same position as To-time
                        binding.orderEditTimeFrom.scrollToPosition(toIndex, true);
                    }
                }
            }
        });
        // The price-change line starts hidden; applyDate shows it only for a date whose price
        // changed.
        binding.orderEditOffersExpire.setVisibility(View.GONE);

        binding.orderEditButtonSubmit.setOnClickListener(this::onSubmitClick);
        binding.orderEditButtonCancel.setOnClickListener(this::onCancelClick);

        // firstOrError takes only the first job emitted, so later repository updates do not rebind
        // the screen. A stream that completes empty, or one that fails, goes to reportError.
        disposables.add(orderService.observeJob(JobTask.ORDERS, orderId)
                .firstOrError()
                .subscribe(this::bindJob, this::reportError));
    }


    /**
     * A DateCell calls this when it is selected. Choosing the cell that is already selected does
     * nothing; otherwise the previous cell is deselected and the new date is applied. It returns
     * false in every case.
     */
    private boolean onDateSelected(SelectableCell cell, JobDate jobDate, Task task) {
        if (selectedCell != cell) {
            if (selectedCell != null) {
                selectedCell.select(false);
            }
            selectedCell = (DateCell) cell;
            applyDate(jobDate);
        }
        return false;
    }

    private void onSubmitClick(View view) {
        submitChanges();
    }

    private void onCancelClick(View view) {
        openJobDetail();
    }

    private void bindJob(Job order) {
        if (!hasBinding()) {
            return;
        }
        job = order;

        Job.Delivery.Extension ext = order.getExtension();
        // Without an extension or any offered date there is nothing to choose, so the cells and
        // pickers are left empty.
        if (ext == null || ext.getDates().isEmpty()) {
            Timber.e("No job extension data found");
            return;
        }

        // The subtitle appears only for a job that expires soon and also has external delivery
        // available; any other combination hides it.
        if (job.getStatus() == Job.Status.EXPIRES_SOON && job.isExternalDeliveryAvailable()) {
            binding.orderEditSubtitle.setText(texts.getText(ResourceIds2.EXPIRES_SOON_SUBTITLE, ResourceIds2.EXPIRES_SOON_SUBTITLE_FALLBACK));
            binding.orderEditSubtitle.setVisibility(View.VISIBLE);
        } else {
            binding.orderEditSubtitle.setVisibility(View.GONE);
        }

        String disclaimer = ext.getMessage();
        // A null or empty extension message hides the disclaimer view instead of showing blank
        // text.
        if (!TextUtils.isEmpty(disclaimer)) {
            binding.orderEditDisclaimer.setText(disclaimer);
        } else {
            binding.orderEditDisclaimer.setVisibility(View.GONE);
        }

        List<JobDate> dates = ext.getDates();
        if (dates.isEmpty()) {
            return;
        }

        // Existing cells are cleared and the list is recreated, so binding again cannot leave
        // duplicate cells.
        binding.orderEditDates.removeAllViews();
        dateCells = new ArrayList<>();

        boolean selectCurrentDate = false;
        // Each cell is added to disposables and is selected when its date falls on the same day as
        // the job's current from-time.
        for (int i = 0, count = dates.size(); i < count; i++) {
            JobDate date = dates.get(i);
            CellOrderDateBinding cellBinding = ViewBindingInflater.inflate(binding.orderEditDates, CellOrderDateBinding.class, getComponentThemeStyleResource());
            DateCell cell = new DateCell(cellBinding, date, (c, data, task) -> onDateSelected(c, (JobDate) data, task));
            disposables.add(cell);

            boolean sameDay = DateTimeUtils.isSameDay(date.getDate(), job.getDateTimeFrom());
            cell.select(sameDay);
            if (sameDay) {
                selectCurrentDate = true;
            }

            dateCells.add(cell);
            binding.orderEditDates.addView(cellBinding.getRoot());
        }
        if (!selectCurrentDate) {
            // Select the first date
            ((DateCell) dateCells.get(0)).select(true);
        }

        // Scrolling to the job's current times waits until the from picker has been sized.
        ViewUtils.runWhenSized(binding.orderEditTimeFrom, this::selectCurrentTimes);

    }

    private void selectCurrentTimes() {
        if (!hasBinding() || job == null) {
            return;
        }

        // Each picker scrolls without animation to the adapter index of the job's current time. A
        // time missing from the adapter (index below 0) is only logged, and that picker stays
        // where it is.
        int fromIndex = fromTimeAdapter.indexOfTime(job.getDateTimeFrom());
        if (fromIndex >= 0) {
            binding.orderEditTimeFrom.scrollToPosition(fromIndex, false);
        } else {
            Timber.e("From time not found: %s", job.getDateTimeFrom());
        }
        int toIndex = toTimeAdapter.indexOfTime(job.getDateTimeTo());
        if (toIndex >= 0) {
            binding.orderEditTimeTo.scrollToPosition(toIndex, false);
        } else {
            Timber.e("To time not found: %s", job.getDateTimeTo());
        }
    }

    private void applyDate(JobDate jobDate) {
        if (jobDate == null) {
            return;
        }
        // changedDate is true only when no date has been applied before. The scroll helpers invert
        // it for the second argument of scrollToPosition.
        boolean changedDate = selectedDate == null;
        selectedDate = jobDate;
        fromTimeAdapter.setItems(selectedDate.getIntervalsFromTimes());
        toTimeAdapter.setItems(selectedDate.getIntervalsToTimes());

        // Scrolls are posted to the pickers so that they run after the new items are in place.
        if (dateInitialized) {
            binding.orderEditTimeFrom.post(() -> scrollFromToStart(changedDate));
            binding.orderEditTimeTo.post(() -> scrollToToStart(changedDate));
        } else {
            dateInitialized = true;
        }

        if (jobDate.isPriceChanged()) {
            showPriceChange(jobDate.getPrice());
        } else {
            hidePriceChange();
        }
    }

    private boolean isSelectionValid() {
        // Non-idle pickers mean an index may still change, so submitting waits until both have
        // settled.
        if (selectedDate == null
                || binding.orderEditTimeFrom.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                || binding.orderEditTimeTo.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return false;
        }
        if (fromIndex < 0 || toIndex < 0 || fromIndex >= selectedDate.getIntervalsFromTimes().size() || toIndex >= selectedDate.getIntervalsToTimes().size()) {
            return false;
        }
        // Both indices must fit their lists, and from must not come after to. For example, from 2
        // and to 2 is valid; from 3 and to 2 is not.
        return fromIndex <= toIndex;
    }

    private void onErrorDismissed(Messenger msg) {
        // A screen opened from a notification pops to the root; otherwise the user returns to
        // OrderListFragment.
        if (getSafeArguments().getBoolean("arg_from_notification", false)) {
            popToRoot();
        } else if (host != null) {
            host.getNavigator2().createPopToTransition(OrderListFragment.class);
        }
    }

    private void openOrderScreen() {
        if (host != null) {
            host.getNavigator2().navigateTo(OrderDetailsFragment.class)
                    .withInt("order_id", job.getId());
        }
    }

    private void openJobDetail() {
        // Cancel is ignored until the job has loaded; after that it pushes JobContextFragment with
        // the job through the section navigator.
        if (job != null) {
            withNavigator(this::pushJobDetail);
        }
    }

    private void pushJobDetail(NavigationController sectionNavigator) {
        sectionNavigator.navigateTo(JobContextFragment.class)
                .withJob(job);
    }

    /**
     * Runs when the change request is subscribed and only asks the host to refresh. The Disposable
     * parameter is there because doOnSubscribe requires it.
     */
    private void closeScreen(Disposable disposable) {
        notifyHostRefresh();
    }

    /**
     * Called through doFinally, so the host is notified whether the request completes, fails or is
     * disposed.
     */
    private static void finishLoading(OrderEditFragment fragment) {
        fragment.notifyHostBack();
    }

    private void submitChanges() {
        // An invalid or still-scrolling selection is ignored silently.
        if (!isSelectionValid()) {
            return;
        }
        LocalDate date = selectedDate.getDate();
        // The time strings are read again from the selected date at the recorded indices; the
        // strings the adapter callbacks passed in were not kept.
        String from = selectedDate.getIntervalsFromTimes().get(fromIndex);
        String to = selectedDate.getIntervalsToTimes().get(toIndex);

        OrderEditFragment f = this;
        // On completion the order's details open. Failures go to reportError, so a not-in-update
        // error for this order pops to the root.
        disposables.add(orderService.changeDeliveryTime(job.getId(), date, from, to)
                .doOnSubscribe(this::closeScreen)
                .doFinally(() -> finishLoading(f))
                .subscribe(
                        () -> f.openOrderScreen(),
                        (err) -> f.reportError(err)
                ));
    }

    /**
     * Only the index is stored; submitChanges looks up the time string later from selectedDate.
     */
    private void setFromTime(int i, String s) {
        fromIndex = i;
    }

    private void setToTime(int i, String s) {
        toIndex = i;
    }

    private void scrollFromToStart(boolean immediate) {
        if (hasBinding()) {
            binding.orderEditTimeFrom.scrollToPosition(0, !immediate);
        }
    }

    private void scrollToToStart(boolean immediate) {
        if (hasBinding()) {
            binding.orderEditTimeTo.scrollToPosition(0, !immediate);
        }
    }

    private void showPriceChange(JobPriceChange price) {
        // The message is a format string filled first with the price difference and then with the
        // new price. It is looked up through LanguageCenter.getInstance() rather than the injected
        // texts.
        String msg = LanguageCenter.getInstance().getText(ResourceIds2.PRICE_CHANGE_MESSAGE, ResourceIds2.PRICE_CHANGE_MESSAGE_FALLBACK);
        binding.orderEditOffersExpire.setText(String.format(msg, price.getDifference(), price.getNewPrice()));
        binding.orderEditOffersExpire.setVisibility(View.VISIBLE);
    }

    private void hidePriceChange() {
        binding.orderEditOffersExpire.setVisibility(View.GONE);
    }

    private HorizontalDateAdapter getFromAdapter() {
        return fromTimeAdapter;
    }

    private HorizontalDateAdapter getToAdapter() {
        return toTimeAdapter;
    }

    @Override
    protected Class<FragmentOrderEditBinding> getBindingClass() {
        return FragmentOrderEditBinding.class;
    }


}
