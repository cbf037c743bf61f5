/*
 * Runs a two-page tabbed screen for one delivery job. The job comes from the arguments or a
 * repository stream, is joined with availability and an optional basket into a DeliveryState, and
 * is pushed to this fragment and to every child page that implements DeliveryStateHolder. Child
 * pages call back through the DeliveryController methods, which take the current job and chain Rx
 * calls on the repository, payment control and availability control before opening a follow-up
 * screen. Those screens answer through one FragmentResultListener, registered for ten request keys
 * in onCreate and dispatched in onFragmentResult. The startInProgress flag ties a start request to
 * the later render that ends its loading indicator.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import io.reactivex.SingleSource;

import app.delivery.notHome.DeliveryConfirmFragment;
import dialog.Messenger;
import ui.errors.ErrorHandler;
import app.extensions.BelbeTorListUtils;
import app.images.ImageZoomParams;
import app.hilt.fragments.ImageZoomFragment;
import imagezoom.ImageZoomHost;
import app.network.NetworkMonitor;
import app.resources.ColorRes;
import app.resources.ResourceIds;
import app.resources.ThemeAttrs;
import app.screens.SectionFragment;
import app.screens.TabbedPagedScreen;
import app.belbetor.BelbeTorHelpFragment;
import app.belbetor.BelbeTorShoppingListFragment;
import app.belbetor.BelbeTorPaymentNoticeFragment;
import control.ComponentManagerHolder;
import repository.ContactInfoRepository;
import services.SessionManager;
import strings.StringProvider;
import app.tabs.TabTextBadgeHolder;
import app.tabs.TabTextHolder;
import app.payment.ScanWaitTimes;
import app.util2.DateTimeUtils;
import app.garvevik.GarveVikItemDetailsFragment;
import app.config3.DeliveryWifiStore;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import dk.zalroza.rema1000.app.fragment.delivery.payment.AwaitPaymentValidationFragment;
import dk.zalroza.rema1000.app.fragment.delivery.payment.DeliveryPaymentFragment;
import dk.zalroza.rema1000.app.fragment.drivingbook.DrivingBookRouteEndFragment;
import dk.zalroza.rema1000.app.fragment.drivingbook.DrivingBookRouteStartFragment;
import dk.zalroza.rema1000.app.fragment.drivingbook.DrivingBookRouteSummaryFragment;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.data.control.PaymentControl;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.databinding.FragmentDeliveryJobDetailsPagerBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobNotInUpdateError;
import dk.zalroza.rema1000.model.job.JobShoppingType;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.model.belbetor.BelbeTorAvailability;
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasket;
import dk.zalroza.rema1000.model.belbetor.BelbeTorEvent;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.service.error.AlertRetryHandler;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.joda.time.LocalDateTime;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import com.jakewharton.rxbinding3.view.RxView;
import kotlin.Unit;
import timber.log.Timber;

public class DeliveryFragment extends HiltComponentFragmentBase implements SessionManager.SectionListener, DeliveryStateHolder, DeliveryStateHolder.DeliveryController, ImageZoomHost, SupportSection, ErrorHandler {

    /**
     * Current state. It is null until the first job update has been turned into a DeliveryState,
     * so getPageClass, isTrackable and getBottomMarginBehaviour all check for null.
     */
    private DeliveryState state;

    /**
     * Only the first renderState binds the pager. Every later render may only replace page 1.
     */
    private boolean firstLoad = true;
    /**
     * Set when a start request is subscribed. It is cleared on error, or when a rendered state
     * shows the job as STARTED. That render also ends loading and moves to page 1.
     */
    private boolean startInProgress = false;

    RemaConfig config;

    ContactInfoRepository jobRepository;

    SessionManager userManager;

    DeliveryWifiStore wifiStore;

    NetworkMonitor networkMonitor;

    PaymentControl paymentControl;

    /**
     * Supplies availability, basket, store lookup, payment validation and payment events for the
     * current job.
     */
    ComponentManagerHolder belbeTorControl;

    StringProvider stringProvider;

    /**
     * Set once the user chooses to start from the premature shopping screen, so createJobCheck
     * does not open that screen again. onSaveState stores it and onCreate restores it, so it
     * survives recreation.
     */
    private boolean prematureShoppingShown = false;

    /**
     * One listener instance serves every request key, so all results go through onFragmentResult.
     */
    private final FragmentResultListener resultListener = this::onFragmentResult;

    /**
     * The field is assigned before rendering because renderState may call refreshPage(1).
     * getPageClass then reads this.state to choose the class for page 1.
     */
    private void setState(DeliveryState state) {
        this.state = state;
        renderState(state);
    }

    /**
     * True only while the premature screen has not been used yet, the job is flagged for premature
     * shopping, and config debug flag 2 is not set.
     */
    private boolean isPrematureShoppingRequired(Job job) {
        return !prematureShoppingShown && job.isPrematureShopping() && !config.hasDebugFlag(2);
    }

    @Override
    public void onDone() {
        runWithStateVoid(this::notifyJobSelected);
    }

    private void notifyJobSelected(Job job) {
        // The host may be absent. When it is present, it is cast to JobDetailsHost, so any host of
        // this screen must implement that interface.
        if (host != null) {
            ((JobDetailsHost)host).onJobSelected(job);
        }
    }

    private static void addJobArgs(Job j, NavigationController nav) {
        // The job is passed whole, serialized under "job", to the more-actions screen.
        nav.navigateTo(DeliveryJobMoreActionsFragment.class).withSerializableValue("job", j);
    }

    @Override
    public void setShoppingType(JobShoppingType shoppingType) {
        runWithStateVoid(job -> checkShopping(shoppingType, job));
    }

    private Single<Boolean> createShoppingCheck(JobShoppingType type) {
        // Deferred so that getBelbeTorCheck, and the availability request it may start, run at
        // subscription time and not when the chain is built.
        return Single.defer(() -> getBelbeTorCheck(type));
    }

    public void refreshJobState() {
        // Posted to the view so the page switch to page 1, without animation, happens once the
        // view can take it.
        postOnView(this::showPaymentTab);
    }

    public int getJobId2() {
        // Bundle.getInt returns 0 when "job_id" is absent.
        return getSafeArguments().getInt("job_id");
    }

    @Override
    protected int getPageCount() {
        // Page 0 is always the same details page. Page 1 depends on the job, as chosen in
        // getPageClass.
        return 2;
    }

    @Override
    public boolean isTrackable() {
        // Once a job has left PENDING, this screen reports itself as not trackable. As a side
        // effect it pops back to the history section first, else to the map section, else to the
        // root. When both sections are on the stack, history wins.
        if (state != null && state.job.getStatus() != Job.Status.PENDING) {
            if (host != null) {
                NavigationController nav = ((JobDetailsHost)host).getNavigator2();
                if (nav.hasSection(DeliveryHistoryFragment.class)) {
                    nav.createPopToTransition(DeliveryHistoryFragment.class);
                } else if (nav.hasSection(DeliveryMapFragment.class)) {
                    nav.createPopToTransition(DeliveryMapFragment.class);
                } else {
                    nav.popToRoot();
                }
            }
            return false;
        }
        return super.isTrackable();
    }

    @Override
    public void onLoggedIn() {
    }

    private void showJobScreen(Job job) {
        withNavigator(n -> addJobArgs(job, n));
    }

    private boolean isBelbeTorPromptNeeded() {
        // The prompt is needed only when there is no Wi-Fi connection and the store still asks for
        // the notification. The WifiFragment opened in that case returns a "wifi" result that
        // re-enters setShoppingType.
        return !networkMonitor.getState().isWifiConnected() && wifiStore.shouldShowNotification();
    }

    @Override
    public void onNext() {
        runWithStateVoid(this::startPayment);
    }

    @Override
    protected Bundle getPageArguments(int position) {
        // Each page gets its own copy of every screen argument, such as job_id, job and job_task,
        // so pages do not share one Bundle instance.
        Bundle b = new Bundle();
        b.putAll(getSafeArguments());
        return b;
    }

    @Override
    public void continueJob() {
        // Payment methods are loaded first because their thresholds decide, in handleJobStatus and
        // openPaymentOrInfo, which screen follows.
        runWithStateVoid(this::loadPaymentAndShow);
    }

    private static void openPaymentScreen(NavigationController n) {
        n.navigateTo(AwaitPaymentValidationFragment.class);
    }

    @Override
    public void showPaymentScreen() {
        runWithStateVoid(this::openPaymentScreenFor);
    }

    private void openShoppingScreen(Job job, JobShoppingType shoppingType) {
        withNavigator(n -> openShoppingTypeArgs(job, shoppingType, n));
    }

    private static void onPaymentConfirmed() {
    }

    private void checkFirstJobOnboarding() {
        runWithStateVoid(this::onFirstJobLoaded);
    }

    private void loadPaymentAndShow(Job job) {
        // The loaded value carries boughtThreshold and paymentThreshold, which are passed along to
        // every later check in this flow.
        disposables.add(((Single<ScanWaitTimes>) paymentControl.loadPaymentMethods()).subscribe(p -> loadJobAndHandle(job, p), this::reportError));
    }

    private void showDetailsTabAndCheck() {
        // Reached after the route start screen answers: it shows page 1, then checks whether
        // first-job onboarding is due.
        setPage(1, true);
        checkFirstJobOnboarding();
    }

    private void openPaymentScreenFor(Job job) {
        withNavigator(n -> openPaymentFragment(job, n));
    }

    private void onShoppingTypeChanged(JobShoppingType shoppingType) {
        runWithStateVoid(job -> dispatchShoppingType(shoppingType, job));
    }

    private void showFirstTab() {
        setPage(0, true);
    }

    private void refreshTabs() {
        // Shows the progress view while a payment is pending. updatePagerState hides it after the
        // next render, and the cancelled payment event also hides it.
        withBinding(binding -> {
            binding.deliveryJobDetailsProgressView.setProgressVisible(true);
        });
    }

    private void reloadDeliveryPaymentTab() {
        setPage(0, true);
    }

    private void onFirstJobLoaded(Job job) {
        // Onboarding opens only for jobs where isBelbeTor is true, and only while the control's
        // state still asks to show first-job onboarding.
        if (job.isBelbeTor() && belbeTorControl.getState().getShowFirstJobOnboarding()) {
            withNavigator(DeliveryFragment::openOnboarding);
        }
    }

    private void onFragmentResult(String requestKey, Bundle result) {
        // Results arrive only for the keys registered in onCreate. Unknown keys fall through with
        // no effect.
        switch (requestKey) {
            case "wifi": {
                // The returned type is run back through setShoppingType, so every check in
                // createJobCheck runs again.
                JobShoppingType shoppingType = (JobShoppingType)result.getSerializable("job_shopping_type");
                if (shoppingType != null) {
                    setShoppingType(shoppingType);
                }
            } break;
            case "driving_book_route_start":
                startRoute();
                break;
            case "driving_book_route_end":
                // A missing "route_id" reads as -1 and is still passed on to the summary screen.
                openRouteEnd(result.getInt("route_id", -1));
                break;
            case "driving_book_route_summary":
                onDrivingBookSummary();
                break;
            case "delivery_payment":
                // Posted so the switch to page 0 happens on the view's queue.
                postOnView(this::reloadDeliveryPaymentTab);
                break;
            case "self_scan_payment_notice": {
                // Unlike the "wifi" case, this goes straight to onShoppingTypeChanged and skips
                // the availability checks.
                JobShoppingType shoppingType = (JobShoppingType)result.getSerializable("shopping_type");
                if (shoppingType != null) {
                    onShoppingTypeChanged(shoppingType);
                }
            } break;
            case "payment_info":
                // Only result 1 continues via payIfReady. A missing value reads as -1 and does
                // nothing.
                int status = result.getInt("result", -1);
                if (status == 1) {
                    payIfReady();
                }
                break;
            case "delivery_confirm":
                // The delivery is confirmed: the completion screen comes first, its continue
                // ("job_complete") then runs the driving-book check of openConfirmScreen.
                if (state != null) {
                    showJobComplete(state.job);
                } else {
                    openConfirmScreen();
                }
                break;
            case "job_complete":
                openConfirmScreen();
                break;

            case "premature_shopping":
                // Only an explicit start continues. The flag is set before setShoppingType so that
                // createJobCheck does not open the premature screen a second time. A missing type
                // throws NullPointerException.
                if(result.getBoolean("start", false)) {
                    prematureShoppingShown = true;
                    final JobShoppingType shoppingType = (JobShoppingType) result.getSerializable("job_shopping_type");
                    Objects.requireNonNull(shoppingType, "Shopping type missing from premature shopping result");
                    setShoppingType(shoppingType);
                }
                break;

        }
    }

    @Override
    public void reportError(Throwable throwable) {
        // Only a JobNotInUpdateError for this screen's own job_id gets the dedicated dialog. The
        // dialog appears only while a context exists and the fragment is active, and closing it
        // pops to the root. Every other error goes to the base handler.
        if ((throwable instanceof JobNotInUpdateError) &&
                ((JobNotInUpdateError)throwable).getJobId() == getSafeArguments().getInt("job_id")) {
            Context ctx = getContext();
            if (ctx != null && isActive()) {
                Messenger.with(ctx)
                        .title(stringProvider.getString(ResourceIds.jobNotFoundTitle, ResourceIds.jobNotFoundMessage))
                        .message(stringProvider.getString(ResourceIds.jobNotFoundAction, ResourceIds.jobNotFoundCancel))
                        .withCloseButton()
                        .showThen(this::onSnackbarAction);
            }
        } else {
            super.reportError(throwable);
        }
    }

    private void onSnackbarAction(Messenger m) {
        popToRoot();
    }

    private void dispatchShoppingType(JobShoppingType shoppingType, Job job) {
        // SELF_SCAN first checks the list and the store before starting. REGULAR starts the job at
        // once. Any other value does nothing.
        switch (shoppingType) {
            case SELF_SCAN:
                loadBelbeTorItems(job);
                break;
            case REGULAR:
                loadRegularJob(job);
                break;
        }
    }

    private void onShoppingCheckResult(JobShoppingType shoppingType, Boolean set) {
        // True means every check in createJobCheck passed and no other screen was opened.
        if (set) {
            onShoppingTypeChanged(shoppingType);
        }
    }

    private Single<UserJobsState> createStateSource() {
        // Deferred so that the user and job list are fetched only after the preceding update has
        // completed in subscribeUpdate.
        return Single.defer(() -> zipUserAndJobs());
    }

    private SingleSource<UserJobsState> zipUserAndJobs() {
        // Waits for both the user and the first accepted-jobs emission that holds data. Emissions
        // without data are skipped. If the stream ends first, firstOrError fails the zip.
        return Single.zip(
                userManager.getUser(),
                jobRepository.observeJobs(JobTask.ACCEPTED_JOBS)
                        .filter(Repository.DataState::hasData)
                        .firstOrError()
                        .map(Repository.DataState::getData),
                (u, jobs) -> new UserJobsState(u, jobs));
    }

    private void checkBelbeTorStatus(Job job) {
        // Runs on every render, but only ACCEPTED jobs trigger the availability request.
        if (job.getStatus() == Job.Status.ACCEPTED) {
            disposables.add(belbeTorControl.getAvailability().subscribe(this::showUnavailableMessage, this::reportError));
        }
    }

    private void handleStateUpdate(UserJobsState state) {
        postOnView(() -> handleDrivingBook(state));
    }

    private void handleDrivingBook(UserJobsState state) {
        // The route start screen opens only when the driving book is enabled and exactly one job
        // falls between STARTED and BOUGHT. A count of 0 or 2 skips it and goes to the onboarding
        // check.
        if (state.user.isDrivingBookEnabled() &&
                state.jobList.findJobsBetween(Job.Status.STARTED, Job.Status.BOUGHT).size() == 1) {
            withNavigator(DeliveryFragment::openRouteStart);
        } else {
            checkFirstJobOnboarding();
        }
    }

    private static void openRouteStart(NavigationController n) {
        n.navigateTo(DrivingBookRouteStartFragment.class);
    }

    private void showUnavailableMessage(BelbeTorAvailability belbeTor) {
        // A message is shown only when both availability flags are false. The text is chosen in
        // order: first the not-configured case, then active QR jobs, then the general unavailable
        // text.
        if (!belbeTor.getBelbeTorAvailable() && !belbeTor.getQrAvailable()) {
            final String message;
            if (!belbeTorControl.getState().isConfigured()) {
                message = stringProvider.getString(ResourceIds.notConfiguredTitle, ResourceIds.notConfiguredMessage);
            } else if (belbeTor.getHasActiveQrJobs()) {
                message = stringProvider.getString(ResourceIds.activeQrTitle, ResourceIds.activeQrMessage);
            } else {
                message = stringProvider.getString(ResourceIds.unavailableTitle, ResourceIds.unavailableMessage);
            }

            withContext(context -> showMessage(message, context));
        }
    }

    private static void endLoading(DeliveryFragment s) {
        // Static helper taking the fragment, used from doFinally so loading ends on success, error
        // and disposal alike.
        s.setHostLoading(false);
    }

    private void loadStoreItems(int storeId, Job job) {
        loadJobStore(job, storeId);
    }

    private void loadRegularJob(Job job) {
        subscribeUpdate(jobRepository.startJob(job.getId()));
    }

    private void loadJobAndHandle(Job job, ScanWaitTimes thresholds) {
        // The job passed in is checked first. Only if its status leads nowhere is a fresh copy
        // fetched from the repository, checked again, and then sent to payment or info.
        if (!handleJobStatus(job, thresholds)) {
            Disposable d = jobRepository.getJob(JobTask.ACCEPTED_JOBS, job.getId())
                    .doOnSubscribe(this::onJobReloadStarted)
                    .doFinally(() -> endLoading(this))
                    .subscribe(j -> handleJobAvailability(thresholds, j), this::reportError);
            disposables.add(d);
        }
    }

    private void onJobReloadStarted(Disposable d) {
        setHostLoading(true);
    }

    private void onJobFinished(Job job) {
        openJobFragment(job);
    }

    private void handleJobAvailability(ScanWaitTimes thresholds, Job job) {
        if (!handleJobStatus(job, thresholds)) {
            openPaymentOrInfo(job, thresholds);
        }
    }

    private void onJobStatusChanged(Job job) {
        // Used after a successful payment event: page 0 is shown only when the reloaded job
        // reached PAYMENT_COMPLETE or BOUGHT.
        if (job.getStatus().isAnyOf(Job.Status.PAYMENT_COMPLETE, Job.Status.BOUGHT)) {
            showDeliveredTab();
        }
    }

    private void subscribeUpdate(Completable update) {
        // Loading is switched on and startInProgress is set on subscription. After the update
        // completes, user and jobs are loaded for the driving-book check. On success, loading
        // stays on until renderState sees the job STARTED. Nothing else would reset it after an
        // error, so the error path clears both here.
        Disposable d = update
                .doOnSubscribe(this::onStartRequestStarted)
                .doOnSubscribe(this::markStartInProgress)
                .andThen(createStateSource())
                .doOnError(e -> {
                    startInProgress = false;
                    setHostLoading(false);
                })
                .subscribe(this::handleStateUpdate, this::reportError);
        disposables.add(d);
    }

    private void onStartRequestStarted(Disposable d) {
        setHostLoading(true);
    }

    private void markStartInProgress(Disposable d) {
        startInProgress = true;
    }

    private void showPaymentTab() {
        setPage(1, false);
    }

    private void showDeliveredTab() {
        // Posted so the switch to page 0 waits for the view's queue.
        postOnView(this::showFirstTab);
    }

    private void refreshJob() {
        disposables.add(createJobLoad()
                .subscribe(this::onJobStatusChanged, this::reportError));
    }

    private Single<Job> createJobLoad() {
        // The progress view is shown as soon as the reload is subscribed. A later render hides it
        // again through updatePagerState.
        return jobRepository.getJob(JobTask.ACCEPTED_JOBS, getJobId2()).doOnSubscribe(this::updateJobAfterAccept);
    }

    private void updateJobAfterAccept(Disposable d) {
        withBinding(binding -> {
            binding.deliveryJobDetailsProgressView.setProgressVisible(true);
        });
    }

    private SingleSource<Boolean> createJobCheck(Job job, JobShoppingType shoppingType) {
        // The checks run in a fixed order: premature screen, then Wi-Fi prompt, then availability.
        // The first two open another screen and return false, so nothing is dispatched until that
        // screen's result re-enters setShoppingType.
        if (isPrematureShoppingRequired(job)) {
            // Show the premature shopping screen instead of continuing
            openShoppingScreen(job, shoppingType);
            return Single.just(Boolean.FALSE);
        }
        if(isBelbeTorPromptNeeded()) {
            openShoppingTypeScreen(shoppingType);
            return Single.just(Boolean.FALSE);
        }

        // The availability result is negated. An available result opens the payment notice screen
        // and yields false. Example: REGULAR with availability true opens the notice screen and
        // dispatches nothing. SELF_SCAN gets false from getBelbeTorCheck, which negates to true
        // and dispatches directly.
        return createShoppingCheck(shoppingType).map(this::negateAndRefresh);
    }

    private SingleSource<Boolean> getBelbeTorCheck(JobShoppingType shoppingType) {
        // Only non-SELF_SCAN types ask the control for availability.
        if (shoppingType != JobShoppingType.SELF_SCAN) {
            return belbeTorControl.getAvailability().map(BelbeTorAvailability::getBelbeTorAvailable);
        } else {
            return Single.just(Boolean.FALSE);
        }
    }

    private void loadBelbeTorItems(Job job) {
        // The list decides whether a known store can be used or has to be located first.
        disposables.add(jobRepository.getBelbeTorList()
                .subscribe(list -> loadJobStoreOrFallback(job, list), this::reportError));
    }

    private void checkShopping(JobShoppingType shoppingType, Job job) {
        disposables.add(createAvailabilityCheck(job, shoppingType).subscribe(set -> onShoppingCheckResult(shoppingType, set), this::reportError));
    }

    private void loadJobStoreOrFallback(Job j, List list) {
        Integer storeId = belbeTorControl.getState().getStoreId();
        // Both a non-empty list and a known store id are needed to start the job here.
        if (!list.isEmpty() && storeId != null) {
            loadJobStore(j, storeId);
        } else {
            // Empty list or no store yet: reload the store
            disposables.add(belbeTorControl.locateStore().subscribe(DeliveryFragment::onStoreReloaded, this::reportError));
        }
    }

    private static void onStoreReloaded() {
    }

    private void loadJobStore(Job job, int storeId) {
        // Started through subscribeUpdate, so the same loading and startInProgress handling
        // applies as for regular jobs.
        subscribeUpdate(jobRepository.startBelbeTorJob(job.getId(), storeId));
    }

    private void openShoppingTypeScreen(JobShoppingType shoppingType) {
        withNavigator(n -> openShoppingTypeFragment(shoppingType, n));
    }

    private static void openShoppingTypeFragment(JobShoppingType shoppingType, NavigationController n) {
        // The type travels with the screen so its "wifi" result can hand it back.
        n.navigateTo(WifiFragment.class)
                .withSerializable("job_shopping_type", shoppingType);
    }

    private Boolean negateAndRefresh(Boolean isSet) {
        if (isSet) {
            openValidationPage();
        }
        return !isSet;
    }

    private void openValidationPage() {
        withNavigator(DeliveryFragment::openValidation);
    }

    private static void openValidation(NavigationController n) {
        n.navigateTo(BelbeTorPaymentNoticeFragment.class);
    }

    private Single<Boolean> createAvailabilityCheck(Job job, JobShoppingType shoppingType) {
        // Deferred so that the screen-opening side effects in createJobCheck happen at
        // subscription, once per subscriber.
        return Single.defer(() -> createJobCheck(job, shoppingType));
    }

    private boolean handleJobStatus(Job job, ScanWaitTimes p) {
        // Returns true when it has started completion or opened a screen, and the caller then
        // stops. PAYMENT_COMPLETE completes only for isBelbeTor jobs with a boughtAt at least
        // boughtThreshold seconds old. For example, a threshold of 60 with a purchase 90 seconds
        // ago completes; 30 seconds returns false. DELIVERED counts only for COLLECT jobs. Every
        // other status returns false.
        switch (job.getStatus()) {
            case PAYMENT_COMPLETE:
                if (job.isBelbeTor()) {
                    LocalDateTime boughtAt = job.getBoughtAt();
                    int secondsSinceCet = DateTimeUtils.secondsSinceCet(boughtAt);
                    Timber.d("Bought at check: %d >= %d", secondsSinceCet, p.boughtThreshold);
                    if (boughtAt != null && secondsSinceCet >= p.boughtThreshold) {
                        completePayment(job);
                        return true;
                    }
                }
                break;

            case BOUGHT:
                completePayment(job);
                return true;

            case AT_CUSTOMER_ADDRESS:
                openJobScreen(job);
                return true;

            case DELIVERED:
                if (job.getType() == Job.Type.COLLECT) {
                    openJobScreen(job);
                    return true;
                }
                break;
        }

        return false;
    }

    @Override
    public void payIfReady() {
        // Passes the current job, as supplied by runWithStateVoid, to processJobReady.
        runWithStateVoid(this::processJobReady);
    }

    private void showDrivingBookIfEligible(UserJobsState state) {
        // The route end screen opens only when the driving book is enabled and no job remains
        // between STARTED and AT_CUSTOMER_ADDRESS.
        if (state.user.isDrivingBookEnabled() &&
                state.jobList.findJobsBetween(Job.Status.STARTED, Job.Status.AT_CUSTOMER_ADDRESS).isEmpty()) {
            withNavigator(DeliveryFragment::openDrivingBook);
        }
    }

    private void openJobScreen(Job job) {
        withNavigator(n -> showJobFragment(job, n));
    }

    private static void showJobFragment(Job job, NavigationController n) {
        // Opens the confirm screen as single top, identified only by job_id.
        n.createSwitchTransition(DeliveryConfirmFragment.class)
                .toThirdFragment()
                .enableSingleTop()
                .withInt("job_id", job.getId());
    }

    private void onDrivingBookSummary() {
    }

    private void openRouteSummary(int routeId) {
        withNavigator(n -> openRouteSummaryFragment(routeId, n));
    }

    private static void openRouteSummaryFragment(int routeId, NavigationController n) {
        // Opens the summary screen as single top with the route id, which may be -1.
        n.createSwitchTransition(DrivingBookRouteSummaryFragment.class)
                .toThirdFragment()
                .enableSingleTop()
                .withInt("route_id", routeId);
    }

    private void openRouteEnd(int routeId) {
        openRouteSummary(routeId);
    }

    private void openConfirmScreen() {
        // Loads user and jobs with the host loading indicator on, and clears the indicator in
        // doFinally, before the driving-book check.
        disposables.add(createStateSource()
                .doOnSubscribe(this::onStateLoadStarted)
                .doFinally(() -> endLoadingSecond(this))
                .subscribe(this::showDrivingBookIfEligible, this::reportError));
    }

    /**
     * The completion screen pops back to this section (over the confirm screen) when continued.
     */
    private void showJobComplete(Job job) {
        withNavigator(n -> n.navigateTo(DeliveryJobCompleteFragment.class)
                .enableSingleTop()
                .withInt("job_id", job.getId())
                .withSerializableValue("pop_to_section", DeliveryFragment.class));
    }

    private void startRoute() {
        postOnView(this::showDetailsTabAndCheck);
    }

    private void onStateLoadStarted(Disposable d) {
        setHostLoading(true);
    }

    private static void endLoadingSecond(DeliveryFragment s) {
        s.setHostLoading(false);
    }

    private void onJobUpdated(Job job) {
        // Updates that arrive after the view is gone are dropped.
        if (!hasBinding()) {
            return;
        }
        Timber.d("Job updated: %s", job);
        Single<DeliveryState> stateSource;
        Integer basketId = job.getBasketId();
        // A job with a basket id waits for both availability and basket. Without one, the state is
        // built from availability and a null basket, and renderState then takes its badge count
        // from the job.
        if (basketId != null) {
            stateSource = Single.zip(belbeTorControl.getAvailability(),
                    belbeTorControl.getBasket(job.getId(), basketId),
                    (availability, basket) -> createStateWithBasket(job, availability, basket));
        } else {
            stateSource = belbeTorControl.getAvailability()
                    .map(a -> createStateNoBasket(job, a));
        }

        // Each emission from the job stream rebuilds the whole state. Retries follow
        // AlertRetryHandler for this context, and a final failure goes to reportError.
        disposables.add(stateSource.retryWhen(AlertRetryHandler.create(getContext()))
                .subscribe(this::setState, this::reportError));
    }

    private static void openDrivingBook(NavigationController n) {
        n.navigateTo(DrivingBookRouteEndFragment.class)
                .enableSingleTop();
    }

    private void onBelbeTorPayment(BelbeTorEvent.Payment p) {
        // Success reloads the job. Cancelled hides the progress view and shows an error dialog.
        // Other payment event types are ignored.
        if (p instanceof BelbeTorEvent.Payment.Success) {
            refreshJob();
        } else if(p instanceof BelbeTorEvent.Payment.Cancelled) {
            withBinding(binding -> {
                binding.deliveryJobDetailsProgressView.setProgressVisible(false);
            });

            withContext(context -> {
                Messenger.with(context)
                        .titleAndMessage(ResourceIds.errorDialogTitle, ResourceIds.errorDialogMessage)
                        .show();
            });
        }
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

    private static void openShoppingTypeArgs(Job job, JobShoppingType type, NavigationController n) {
        // Passes the job together with the type chosen, so the premature screen can return the
        // type when the user starts.
        n.navigateTo(PrematureShoppingFragment.class)
                .withSerializableValue("job", job)
                .withSerializable("job_shopping_type", type);
    }

    private void completePayment(Job job) {
        // After shopping completes, the confirm screen opens. Loading is on for the duration and
        // ends in doFinally.
        disposables.add(jobRepository.completeShopping(job)
                .doOnSubscribe(this::onCompletionStarted)
                .doFinally(() -> endLoading(this))
                .subscribe(() -> onJobFinished(job), this::reportError));
    }

    private void onCompletionStarted(Disposable d) {
        setHostLoading(true);
    }

    public void showRouteIndex(int storeId) {
        // Starts the self-scan job with the given store id directly, without the list and store
        // check in loadJobStoreOrFallback.
        runWithStateVoid(job -> loadStoreItems(storeId, job));
    }

    private static void openOnboarding(NavigationController n) {
        n.createSwitchTransition(BelbeTorHelpFragment.class)
                .toThirdFragment()
                .enableSingleTop();
    }

    private static void showMessage(String message, Context ctx) {
        Messenger.with(ctx)
                .message(message)
                .show();
    }

    private void openPaymentOrInfo(Job job, ScanWaitTimes p) {
        // A job whose isBelbeTor is false, with payment completed at least paymentThreshold
        // seconds ago, goes to startPayment, which opens the not-registered content. Every other
        // job waits on the validation screen. Example: a threshold of 120 with payment completed
        // 200 seconds ago gives the not-registered screen; 50 seconds gives the validation screen.
        if (!job.isBelbeTor() && DateTimeUtils.secondsSince(job.getPaymentInfo().getPaymentCompletedAt()) >= p.paymentThreshold) {
            startPayment(job);
        } else {
            withNavigator(DeliveryFragment::openPaymentScreen);
        }
    }

    private void startPayment(Job job) {
        // For isBelbeTor jobs the control validates the payment and nothing further happens here
        // on success.
        if (job.isBelbeTor()) {
            disposables.add(belbeTorControl.validatePayment(job.getId())
                    .subscribe(DeliveryFragment::onPaymentConfirmed, this::reportError));
        } else {
            withNavigator(n -> showPaymentNotRegistered(job, n));
        }
    }

    private void processJobReady(Job j) {
        // Jobs not ready for payment are left as they are.
        if (j.isReadyForPayment()) {
            if (j.isBelbeTor()) {
                startBelbeTorPayment();
            } else {
                openPaymentScreenFor(j);
            }
        }
    }

    private void startBelbeTorPayment() {
        // Payment starts only after the readiness check completes. The outcome then comes back as
        // a payment event handled in onBelbeTorPayment.
        disposables.add(belbeTorControl.checkReadyForPayment().andThen(belbeTorControl.pay())
                .subscribe(this::refreshTabs, this::reportError));
    }

    private static void showPaymentNotRegistered(Job job, NavigationController nav) {
        nav.createSwitchTransition(DeliveryPaymentFragment.class)
                .toThirdFragment()
                .withSerializableValue("initial_content", DeliveryPaymentFragment.Content.ALTERNATE_VALIDATION_PAYMENT_NOT_REGISTERED)
                .withInt("job_id", job.getId());
    }

    private static void openPaymentFragment(Job job, NavigationController nav) {
        nav.createSwitchTransition(DeliveryPaymentFragment.class)
                .toThirdFragment()
                .enableSingleTop()
                .withInt("job_id", job.getId());
    }

    private void openJobFragment(Job job) {
        openJobScreen(job);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress view is tied to the view lifecycle and starts visible until the first
        // render hides it.
        binding.deliveryJobDetailsProgressView.bindLifecycle(getViewLifecycleOwner());
        binding.deliveryJobDetailsProgressView.setProgressVisible(true);

        Bundle args = getSafeArguments();
        Job job = (Job)args.getSerializable("job");
        // A job in the arguments gives a single state build. Otherwise the job is observed by task
        // and id. With neither, only an error is logged and the progress view stays visible.
        if (job != null) {
            onJobUpdated(job);
        } else {
            JobTask task = (JobTask)args.getSerializable("job_task");
            if (task != null) {
                Disposable d = jobRepository.observeJob(task, getJobId2())
                        .subscribe(this::onJobUpdated, this::reportError);
                disposables.add(d);
            } else {
                Timber.e("Missing job task");
            }
        }

        // Payment events are followed for as long as the disposables stay subscribed. There is no
        // error handler on this subscription.
        Disposable d = belbeTorControl.observeEvents()
                .ofType(BelbeTorEvent.Payment.class)
                .subscribe(this::onBelbeTorPayment);
        disposables.add(d);

        d = RxView.clicks(binding.btnMore)
                .subscribe(this::onBtnMoreClick);
        disposables.add(d);

        // Checked on every view creation, so the onboarding screen opens each time while the
        // argument stays true.
        if (getSafeArguments().getBoolean("show_bags_onboarding")) {
            if (host != null) {
                ((JobDetailsHost)host).getNavigator2()
                        .createSwitchTransition(OnboardingFragment.class)
                        .enableSingleTop()
                        .toThirdFragment();
            }

        }
    }

    private void onBtnMoreClick(Unit u) {
        openJobDetails();
    }

    private void openJobDetails() {
        runWithStateVoid(this::showJobScreen);
    }

    private void updateJobView(Job job) {
        withBinding(b -> updateMoreButton(job, b));
    }

    /**
     * Shows the more button only while the job is between accepted and bought.
     */
    private static void updateMoreButton(Job job, FragmentDeliveryJobDetailsPagerBinding b) {
        // Hidden for any status outside that range.
        boolean visible = job.getStatus().isBetween(Job.Status.ACCEPTED, Job.Status.BOUGHT);
        b.btnMore.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The support launcher may be absent; when present it is told about the new page.
        if (supportLauncher != null) {
            supportLauncher.track(this);
        }
    }

    private static DeliveryState createStateWithBasket(Job job, BelbeTorAvailability a, BelbeTorBasket b) {
        return new DeliveryState(job, a, b);
    }

    private static DeliveryState createStateNoBasket(Job job, BelbeTorAvailability availability) {
        return new DeliveryState(job, availability, null);
    }

    private void updatePagerState() {
        // Runs posted after each render. Besides tracking, it hides the progress view shown by
        // reloads and payments.
        if (supportLauncher != null) {
            supportLauncher.track(this);
        }
        withBinding(binding -> {
            binding.deliveryJobDetailsProgressView.setProgressVisible(false);
        });

    }

    @Override
    public void renderState(DeliveryState state) {
        if (!hasBinding()) {
            return;
        }
        Timber.d("State updated - Start in progress: %b, state: %s", startInProgress, state);
        if (firstLoad) {
            // Set up the pager on the first state
            firstLoad = false;
            // bindPagerWhenReady is used in place of a page refresh, because no pages exist before
            // the first state.
            bindPagerWhenReady();
        } else {
            // Replace the second page when its fragment type no longer matches the job
            Fragment child = getFragment(1);
            boolean wasBelbeTor = state.job.isBelbeTor();
            // Example: a job whose isBelbeTor becomes true while page 1 holds
            // DeliveryJobDetailsFragment triggers refreshPage(1). Because the state was stored
            // first, getPageClass then returns BelbeTorShoppingListFragment.
            if ((wasBelbeTor && !(child instanceof BelbeTorShoppingListFragment)) || (!wasBelbeTor && !(child instanceof DeliveryJobDetailsFragment))) {
                refreshPage(1);
            }

            // Only the render that shows the started job ends the loading begun in
            // subscribeUpdate. It then moves to page 1 with animation.
            if (startInProgress && state.job.getStatus() == Job.Status.STARTED) {
                startInProgress = false;
                setHostLoading(false);
                setPage(1, true);
            }
        }

        // The tab at position 1 is always a TabTextBadgeHolder, as built in createTabHolder, so
        // the cast holds. The second argument is true only while resumed and active.
        int count = state.basket != null ? BelbeTorListUtils.getTotalAmount(state.basket) : state.job.getTotalItems();
        ((TabTextBadgeHolder) tabHolders.get(1)).setBadgeCount(count, isResumed() && isActive());

        updateJobView(state.job);
        checkBelbeTorStatus(state.job);

        // Every child page implementing DeliveryStateHolder gets the same state object.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof DeliveryStateHolder) {
                ((DeliveryStateHolder)f).renderState(state);
            }
        }

        postOnView(this::updatePagerState);
    }

    @Override
    public DeliveryState getState() {
        return state;
    }

    @Override
    protected int getTitlesRes() {
        return ThemeAttrs.tabTitles;
    }

    @Override
    protected int getTitleKeysRes() {
        return ThemeAttrs.tabTitleKeys;
    }

    @Override
    protected void onSaveState(Bundle state) {
        super.onSaveState(state);
        // Restored in onCreate under the same key.
        state.putBoolean("did_show_premature_shopping", prematureShoppingShown);
    }

    @Override
    public void onDestroy() {
        // Balances the addListener call in onCreate.
        userManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public List<Name> getNames() {
        return Arrays.asList(Name.DELIVERY_JOB_DETAILS, Name.DELIVERY_SELF_SCAN);
    }

    @Override
    public void onLoggedOut() {
        // Logging out leaves this job screen for the root.
        popToRoot();
    }

    @Override
    public DeliveryController getController() {
        return this;
    }

    @Override
    public void selectItem(int itemId) {
        // Opens item details with controls and favourite both turned off.
        if (host != null) {
            ((JobDetailsHost)host).getNavigator2()
                    .createSwitchTransition(GarveVikItemDetailsFragment.class)
                    .toThirdFragment()
                    .withInt("item_id", itemId)
                    .withBoolean("enable_controls", false)
                    .withBoolean("enable_favourite", false);
        }
    }

    @Override
    public BottomMarginBehaviour getBottomMarginBehaviour() {
        // Before any state exists the fragment supplies the margin itself. After that it comes
        // from the child.
        return state != null ? BottomMarginBehaviour.FROM_CHILD : BottomMarginBehaviour.FROM_SELF;
    }

    @Override
    public void showImage(ImageZoomParams source) {
        if (host != null) {
            ((JobDetailsHost)host).getNavigator2()
                    .createSwitchTransition(ImageZoomFragment.class)
                    .toThirdFragment().setArguments(ImageZoomFragment.createArguments(source));
        }
    }

    @Override
    protected Class getBindingClass() {
        return FragmentDeliveryJobDetailsPagerBinding.class;
    }

    protected boolean hasTabs() {
        return true;
    }

    protected ViewPager2 getPager(FragmentDeliveryJobDetailsPagerBinding binding) {
        return binding.deliveryJobDetailsPager;
    }

    @Override
    protected ViewPager2 findPager(ViewBinding binding) {
        return getPager((FragmentDeliveryJobDetailsPagerBinding) binding);
    }

    protected TabLayout getTabLayout(FragmentDeliveryJobDetailsPagerBinding binding) {
        return binding.deliveryJobDetailsTabs;
    }

    @Override
    protected TabLayout findTabLayout(ViewBinding binding) {
        return getTabLayout((FragmentDeliveryJobDetailsPagerBinding) binding);
    }

    @Override
    protected Class getPageClass(int position) {
        // Page 1 reads the current state, so its class depends on the job at creation time.
        // Positions outside 0 and 1 throw.
        switch (position) {
            case 0:
                return DeliveryJobDetailsFragment3.class;
            case 1: {
                if (state != null && state.job.isBelbeTor()) {
                    return BelbeTorShoppingListFragment.class;
                } else {
                    return DeliveryJobDetailsFragment.class;
                }
            }
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    protected TabbedPagedScreen.TabHolder createTabHolder(int position) {
        switch (position) {
            case 0:
                return new TabTextHolder();
            case 1:
                return new TabTextBadgeHolder();
        }
        // Only two tabs exist, and any other position throws.
        throw new IndexOutOfBoundsException();
    }

    @Override
    protected void onTabSelected2(int position, int lastPosition, TabbedPagedScreen.TabHolder holder) {
        super.onTabSelected2(position, lastPosition, holder);
        // The selected tab keeps the same colour at full opacity, while deselected tabs drop to
        // 0.8.
        TextView tv = holder.getTitleView();
        if (tv != null) {
            tv.setTextColor(resolveColor(ColorRes.tabText));
            tv.setAlpha(1.0F);
        }
    }

    @Override
    protected void onTabDeselected(int position, TabbedPagedScreen.TabHolder holder) {
        super.onTabDeselected(position, holder);
        TextView tv = holder.getTitleView();
        if (tv != null) {
            tv.setTextColor(resolveColor(ColorRes.tabText));
            tv.setAlpha(0.8F);
        }
    }

    @Override
    public void onCreate(Bundle saved) {
        // Listeners are registered here, before any view exists, so results arriving while the
        // view is rebuilt still reach onFragmentResult.
        super.onCreate(saved);

        if (saved != null) {
            prematureShoppingShown = saved.getBoolean("did_show_premature_shopping", false);
        }

        userManager.addListener(this);
        listenForResult("payment_info", resultListener);
        listenForResult("driving_book_route_start", resultListener);
        listenForResult("driving_book_route_end", resultListener);
        listenForResult("driving_book_route_summary", resultListener);
        listenForResult("delivery_payment", resultListener);
        listenForResult("delivery_confirm", resultListener);
        listenForResult("job_complete", resultListener);
        listenForResult("premature_shopping", resultListener);
        listenForResult("wifi", resultListener);
        listenForResult("self_scan_payment_notice", resultListener);

    }

    /**
     * The host of this fragment must implement this interface, because navigation and job
     * selection cast to it.
     */
    public interface JobDetailsHost extends SectionFragment.SectionHost {
        void onJobSelected(Job job);
    }

    /**
     * Holds the user and accepted-job list loaded together for the driving-book checks.
     */
    private static class UserJobsState {
        final User user;
        final JobList jobList;

        UserJobsState(User user, JobList jobList) {
            this.user = user;
            this.jobList = jobList;
        }
    }
}
