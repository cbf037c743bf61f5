/*
 * Hosts the three-page delivery pager (available jobs, accepted jobs, account) with tabs,
 * pull-to-refresh and a badge on the accepted-jobs tab. Every page change saves the page index
 * under "sp_selected_page_delivery", and getInitialPage reads it back. A pull-to-refresh fetches
 * the job list for the current page. The spinner is hidden when a job stream reaches success or
 * failure, or at once on the account page. Each successful accepted-jobs update recounts the jobs
 * that are not COMPLETED and puts that number on tab 1's badge.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import resources.ArrayIds;
import app.resources.ColorIds;
import app.resources.ThemeAttrs;

import repository.ContactInfoRepository;

import app.screens.TabbedPagedScreen;

import support.SupportLauncher;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.databinding.FragmentDeliveryPagerBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import app.tabs.TabTextBadgeHolder;
import app.tabs.TabTextHolder;

public class DeliveryPagerFragment  extends BaseHiltSheet  implements SwipeRefreshLayout.OnRefreshListener, SupportSection  {

    /**
     * These fields are assigned by PagerFragmentInjector. Only sectionRefresher is null-checked
     * before use, so the repository and the preferences must be injected before the view is
     * created or the initial page is read.
     */
    ContactInfoRepository jobRepository;
    SupportLauncher sectionRefresher;
    SharedPreferences preferences;

    @Override
    protected Class getBindingClass() {
        return FragmentDeliveryPagerBinding.class;
    }

    @Override
    protected TabLayout findTabLayout(ViewBinding binding) {
        return getTabs((FragmentDeliveryPagerBinding) binding);
    }

    protected TabLayout getTabs(FragmentDeliveryPagerBinding binding) {
        return binding.deliveryTabs;
    }

    @Override
    protected ViewPager2 findPager(ViewBinding binding) {
        return getPager((FragmentDeliveryPagerBinding) binding);
    }

    protected ViewPager2 getPager(FragmentDeliveryPagerBinding binding) {
        return binding.deliveryPager;
    }

    /**
     * Must agree with getPageClass and createTabHolder, which both throw for any index outside 0
     * to 2.
     */
    @Override
    protected int getPageCount() {
        return 3;
    }

    @Override
    protected int getInitialPage() {
        // Gives 0 when nothing has been saved yet. A saved value is returned as it is.
        return preferences.getInt("sp_selected_page_delivery", 0);
    }

    @Override
    protected Class getPageClass(int page) {
        switch (page) {
            case 0: return DeliveryAvailableJobsFragment.class;
            case 1: return DeliveryAcceptedJobsFragment.class;
            case 2: return DeliveryAccountFragment.class;
            default: throw new IllegalArgumentException();
        }
    }

    @Override
    protected int getTitlesRes() {
        return ArrayIds.titles;
    }

    @Override
    protected int getTitleKeysRes() {
        return ArrayIds.titleKeys;
    }

    /**
     * The selected title is drawn at full opacity. onTabDeselected uses the same colour at 0.8
     * alpha, so only alpha tells the selected tab apart.
     */
    @Override
    protected void onTabSelected2(int page, int lastPage, TabbedPagedScreen.TabHolder tab) {
        super.onTabSelected2(page, lastPage, tab);

        TextView textView = tab.getTitleView();

        if (textView != null) {
            textView.setTextColor(getAttrInt(ColorIds.tabText));
            textView.setAlpha(1.0f);
        }
    }

    @Override
    protected void onTabDeselected(int page, TabbedPagedScreen.TabHolder tab) {
        super.onTabDeselected(page, tab);

        TextView textView = tab.getTitleView();

        if (textView != null) {
            textView.setTextColor(getAttrInt(ColorIds.tabText));
            textView.setAlpha(0.8f);
        }
    }

    @Override
    protected TabbedPagedScreen.TabHolder createTabHolder(int page) {
        // Page 1 must get the badge holder, because updateOpenJobCount casts the holder at index 1
        // to TabTextBadgeHolder. Reordering these cases would make that cast fail.
        switch (page) {
            case 0:
            case 2: return new TabTextHolder();
            case 1: return new TabTextBadgeHolder();
        }

        throw new IndexOutOfBoundsException();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        // Saving on every selection is what lets getInitialPage reopen the last page the user saw.
        saveSelectedPage(preferences, position);
        // Posted to the view, so the badge refresh runs later from the message queue rather than
        // inside the page-change callback.
        postOnView(this::refreshBadgeCount);
        // Tags crash reports with the index of the page shown last.
        FirebaseCrashlytics.getInstance().setCustomKey("Delivery pager section", position);
    }

    private void refreshBadgeCount() {
        // Skips the refresh when no launcher was injected or the fragment is not active.
        if (sectionRefresher != null && isActive()) {
            sectionRefresher.refresh(this);
        }
    }

    @Override
    public SupportSection.BottomMarginBehaviour getBottomMarginBehaviour() {
        return SupportSection.BottomMarginBehaviour.FROM_PARENT;
    }

    @Override
    public boolean isDarkTheme() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Pages 0 and 1 leave the spinner running here. The observers set in onViewCreated hide it
        // once the fetch ends in success or failure. Page 2 has nothing to load, so its spinner is
        // stopped at once.
        switch (getCurrentPage()) {
            case 0:
                // Subscribed without handlers because the results arrive through the observeJobs
                // streams, not through this subscription.
                disposables.add(jobRepository.fetchJobs(JobTask.AVAILABLE_JOBS)
                    .subscribe());
                break;
            case 1:
                disposables.add(jobRepository.fetchJobs(JobTask.ACCEPTED_JOBS)
                    .subscribe());
                break;
            case 2:
                hideRefreshing();
                break;
        }
    }

    private void hideRefreshing() {
        ((FragmentDeliveryPagerBinding) binding).deliveryRefreshView.setRefreshing(false);
    }

    /**
     * Sets up two observers, one per job list, then configures the refresh view. Setting the
     * offscreen page limit to 2 keeps both neighbours of the current page alive, so with three
     * pages every page stays created once it has been built.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The filter lets only success or failed states through, so intermediate states neither
        // hide the spinner nor touch the badge.
        disposables.add(jobRepository.observeJobs(JobTask.ACCEPTED_JOBS)
            .filter(DeliveryPagerFragment::isJobDataReady)
            .subscribe(this::onAcceptedJobsLoaded));

        disposables.add(jobRepository.observeJobs(JobTask.AVAILABLE_JOBS)
            .filter(DeliveryPagerFragment::isAvailableDataReady)
            .subscribe(this::onAvailableJobsLoaded));

        ((FragmentDeliveryPagerBinding) binding).deliveryRefreshView.setColorSchemeColors(getColor(ThemeAttrs.refreshColor));
        ((FragmentDeliveryPagerBinding) binding).deliveryRefreshView.setOnRefreshListener(this);
        ((FragmentDeliveryPagerBinding) binding).deliveryPager.setOffscreenPageLimit(2);
    }

    /**
     * The spinner stops on failure too, but the badge changes only on success, so a failed load
     * keeps the previous count.
     */
    private void onAcceptedJobsLoaded(Repository.DataState<JobList> state) {
        hideRefreshing();

        if (state.state() == Repository.State.SUCCESS) {
            updateOpenJobCount(state.data());
        }
    }

    private void updateOpenJobCount(JobList data) {

        // The null check skips the count when no holder exists at index 1.
        final TabTextBadgeHolder badge = (TabTextBadgeHolder) tabHolders.get(1);

        if (badge != null) {
            // Counts every job whose status is not COMPLETED. For example, four jobs with one
            // COMPLETED give a badge count of 3.
            int openJobs = 0;

            for (Job job : data.getJobs()) {
                if (job.getStatus() != Job.Status.COMPLETED) {
                    ++openJobs;
                }
            }

            // The flag is true only when the fragment is both resumed and active.
            badge.setBadgeCount(openJobs, isResumed() && isActive());
        }
    }

    /**
     * Available-jobs results only stop the spinner, because that tab has no badge.
     */
    private void onAvailableJobsLoaded(Repository.DataState<JobList> state) {
        hideRefreshing();
    }

    /**
     * This filter has the same body as isAvailableDataReady. Both accept a SUCCESS state or any
     * state that reports isFailed.
     */
    private static boolean isJobDataReady(Repository.DataState<JobList> state) {
        return state.state() == Repository.State.SUCCESS || state.isFailed();
    }

    private static boolean isAvailableDataReady(Repository.DataState<JobList> state) {
        return state.state() == Repository.State.SUCCESS || state.isFailed();
    }

    /**
     * Repeats the page-selected path for the current page: it saves the index again, posts a badge
     * refresh and updates the crash key.
     */
    public void reloadSelectedPage() {
        onPageSelected(getCurrentPage());
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

    /**
     * Static so code outside the fragment can choose the page restored next time. apply() updates
     * the in-memory preferences at once and writes to disk in the background.
     */
    public static void saveSelectedPage(SharedPreferences sp, int position) {
        sp.edit()
            .putInt("sp_selected_page_delivery", position)
            .apply();
    }
}
