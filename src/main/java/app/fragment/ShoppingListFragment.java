/*
 * Container screen for shopping lists that shows a spinner until the shopping-list stream first
 * emits, then swaps in a content child or an empty-state child depending on whether that list is
 * empty. In onViewCreated it wires the two tab buttons to navigation through the host and
 * subscribes two streams into disposables: orders from jobCart feed the orders badge, and lists
 * from jobSource feed the overview badge and the child choice. listLoaded and hasOrders carry
 * state from onJobsLoaded to getChildFragmentClass. Support registration is posted on each child
 * change and closed on navigation reset, while banner and rating prompts run on activation and
 * reset.
 */
package app.fragment;

import app.coupon.OrderListFragment;
import app.main.HomeListener;
import app.resources.DimenRes;
import app.resources.ResourceIds;
import app.screens.ChildFragmentHost;
import app.screens.SectionFragment;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.app.activity.RatingActivity;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.databinding.FragmentShoppingListContainerBinding;
import dk.zalroza.rema1000.model.Campaign;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.service.support.SupportSection;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import services.CampaignService;
import repository.ContactInfoRepository;
import services.SessionManager;
import control.ShoppingListControl;

import support.SupportLauncher;

import com.jakewharton.rxbinding3.view.RxView;

public class ShoppingListFragment extends InjectableFragment implements ChildFragmentHost, SupportSection {
    /**
     * Of the injected fields, only supportLauncher is null-checked before use; the other four must
     * be set before any lifecycle callback reads them.
     */
    SessionManager session;
    ShoppingListControl jobSource;
    ContactInfoRepository jobCart;
    CampaignService campaigns;
    SupportLauncher supportLauncher;
    /**
     * While false, getChildFragmentClass returns null, so no child is shown, the spinner stays up
     * and isNavigable reports false.
     */
    private boolean listLoaded = false;
    private boolean hasOrders = false;

    @Override
    protected Class<FragmentShoppingListContainerBinding> getBindingClass() {
        return FragmentShoppingListContainerBinding.class;
    }

    private void subscribeEvents() {
        if (supportLauncher != null) {
            supportLauncher.register(this);
        }
    }

    private void unsubscribeEvents() {
        if (supportLauncher != null) {
            supportLauncher.close(this);
        }
    }

    private void onListsTabSelected(Unit v) {
        if (host == null) return;

        ((ShoppingListHost)host).getNavigator2().navigateTo(ShoppingListOverviewFragment.class);
    }

    /**
     * A logged-out user is sent home instead of to the order list; a detached fragment with a null
     * host ignores the click.
     */
    private void onOrdersTabSelected(Unit v) {
        if (host == null) return;

        if (session.isLoggedIn()) {
            ((ShoppingListHost)host).getNavigator2().navigateTo(OrderListFragment.class);
        } else {
            ((ShoppingListHost)host).openHome();
        }
    }

    /**
     * A DataState whose value is null makes requireNonNull throw, which ends the orders stream.
     */
    private static List extractJobs(Repository.DataState data) {
        JobList list = (JobList) data.getValue();
        return (List) Objects.requireNonNull(list).getJobs();
    }

    private void showCampaignBanner(Campaign campaign) {
        if (host == null) return;

        ((ShoppingListHost)host).showCampaign(campaign);
    }

    /**
     * Example: three lists give hasOrders true, an overview badge of 3 and
     * ShoppingListContentFragment; an empty list gives a badge of 0 and
     * ShoppingListNoListsFragment. listLoaded is set before reloadChildFragment so the child
     * lookup sees a loaded state.
     */
    private void onJobsLoaded(List jobs) {
        listLoaded = true;
        hasOrders = !jobs.isEmpty();
        updateOverviewBadge(jobs);

        // Show content
        reloadChildFragment();
    }

    private void updateOrdersBadge(List jobs) {
        // Emissions that arrive after the binding is gone are dropped rather than touching a
        // missing view.
        if (!hasBinding()) return;

        // Orders badge
        int total = 0;
        // Counts only DELIVERED jobs; statuses DELIVERED, other, DELIVERED give 2. The count
        // animates only while the fragment is resumed.
        for (Job job : (List<Job>)jobs) {
            if (job.getStatus() == Job.Status.DELIVERED) {
                total++;
            }
        }
        FragmentShoppingListContainerBinding binding = (FragmentShoppingListContainerBinding) this.binding;
        binding.shoppingListOrdersBadge.setCountAnimated(total, isResumed());
    }

    private void updateOverviewBadge(List jobs) {
        if (!hasBinding()) return;

        FragmentShoppingListContainerBinding binding = (FragmentShoppingListContainerBinding) this.binding;
        binding.shoppingListOverviewBadge.setCountAnimated(jobs.size(), isResumed());
    }

    @Override
    protected Class getChildFragmentClass() {
        if (!listLoaded) {
            return null;
        } else {
            return hasOrders ? ShoppingListContentFragment.class : ShoppingListNoListsFragment.class;
        }
    }

    @Override
    protected int getContainerId() {
        return ResourceIds.shopping_list_container;
    }

    @Override
    protected void onChildFragmentChanged(SectionFragment child) {
        super.onChildFragmentChanged(child);

        FragmentShoppingListContainerBinding binding = (FragmentShoppingListContainerBinding) this.binding;
        // The spinner is visible exactly when there is no child, so it stays up while
        // getChildFragmentClass still returns null.
        binding.shoppingListContainerProgressView.setProgressVisible(child == null);

        // Posted to the view, so support registration waits until the view can run queued work; it
        // is undone by the posted close in onNavigationReset.
        postOnView(() -> {
            subscribeEvents();
        });
    }

    @Override
    public Name getSectionName() {
        return session.isLoggedIn() ? Name.SHOPPING_LIST_LOGGED_IN : Name.SHOPPING_LIST_NOT_LOGGED_IN;
    }

    @Override
    public int getBottomMargin() {
        // A child that is itself a SupportSection decides the margin; otherwise the container's
        // own dimension is used.
        SectionFragment child = getCurrentFragment();
        if (child instanceof SupportSection) {
            return ((SupportSection)child).getBottomMargin();
        }
        return getDimensionPixelSize(DimenRes.bottom_margin);
    }

    @Override
    public void onNavigationReset() {
        // Schedule banner
        scheduleBanner();
        showRatingIfNeeded();

        SectionFragment child = getCurrentFragment();
        if (child instanceof ChildFragmentHost) {
            ((ChildFragmentHost) child).onNavigationReset();
        }

        // Balances the registration posted in onChildFragmentChanged.
        postOnView(() -> {
            unsubscribeEvents();
        });
    }

    @Override
    public void markActive() {
        super.markActive();
        scheduleBanner();
    }

    public void scheduleBanner() {
        Campaign campaign = campaigns.getCampaignToOpen(Campaign.Type.SHOPPING_LIST_BANNER);
        if (campaign != null) {
            // Runs 1000 ms later; showCampaignBanner checks host again at that time because the
            // fragment may have been detached during the delay.
            postDelayedOnView(() -> {
                showCampaignBanner(campaign);
            }, 1000L);
        }
    }

    public void showRatingIfNeeded() {
        Job job = jobCart.getPendingRatingJob();
        // The rating screen opens only when a pending job exists and this section is active.
        if (job != null && isActive()) {
            RatingActivity.launchForResult(this, 1, job.getId(), true, -1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The progress view is bound and shown before the super call so the spinner is up from the
        // start until a non-null child arrives.
        FragmentShoppingListContainerBinding it = (FragmentShoppingListContainerBinding) this.binding;
        it.shoppingListContainerProgressView.bindLifecycle(getViewLifecycleOwner());
        it.shoppingListContainerProgressView.setProgressVisible(true);

        super.onViewCreated(view, savedInstanceState);

        disposables.add(RxView.clicks(((FragmentShoppingListContainerBinding) binding).shoppingListTabLists).subscribe((v) -> {
            onListsTabSelected(v);
        }));

        disposables.add(RxView.clicks(((FragmentShoppingListContainerBinding) binding).shoppingListTabOrders).subscribe((v) -> {
            onOrdersTabSelected(v);
        }));

        // Each orders-task DataState is flattened into its values, converted to a job list and
        // counted into the orders badge.
        disposables.add(
                jobCart.observeTasks(JobTask.ORDERS).flatMap((data) -> {
                    return ((Repository.DataState) data).toObservable();
                }).map((data) -> {
                    return extractJobs((Repository.DataState) data);
                })
                .subscribe((jobs) -> {
                    updateOrdersBadge((List) jobs);
                })
        );

        // Observe jobs
        disposables.add(
                jobSource.checkEmptyLists()
                        .andThen(jobSource.observeShoppingLists())
                        .subscribe((data) -> {
                            // andThen subscribes to observeShoppingLists only after
                            // checkEmptyLists completes; every emitted list then recomputes the
                            // child choice.
                            onJobsLoaded((List) data);
                        }, (error) -> {
                            // On error no child is shown and the spinner stays visible.
                        })
        );
    }

    @Override
    public boolean isNavigable() {
        return getCurrentFragment() != null;
    }

    /**
     * host is cast to this type on every tab, banner and orders action, so the attaching host must
     * implement it.
     */
    public interface ShoppingListHost extends HomeListener {
        void showCampaign(Campaign campaign);
    }
}
