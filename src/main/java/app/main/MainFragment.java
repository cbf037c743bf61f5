/*
 * Hosts four pages in a ViewPager2 driven by a TabLayout, moving each tab's icon and title on
 * selection and recoloring the tab bar when the delivery tab at position 2 is entered or left. The
 * injected fields must be set before onViewCreated, which registers a section listener and
 * subscribes to available jobs to drive the badge on tab 2. The selected page is saved under one
 * preference key and read back as the initial page. navigateToJob and getBottomMargin find child
 * fragments by class to forward navigation and layout queries.
 */
package app.main;

import app.animation.AnimatorHelper;
import app.debug.MoreFragment;
import app.fragment.ShoppingListFragment;
import app.resources.ColorIds;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.ThemeAttrs;
import app.screens.TabbedPagedScreen;
import app.ui.StateDrawableFactory;
import app.util2.AnimationUtils2;
import app.garvevik.GarveVikFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dk.zalroza.rema1000.app.fragment.delivery.DeliveryAcceptedJobsFragment;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryAvailableJobsFragment;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryContainerFragment;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryPagerFragment;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.databinding.FragmentMainBinding;
import dk.zalroza.rema1000.databinding.TabMainBadgeBinding;
import dk.zalroza.rema1000.databinding.TabMainBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import repository.ContactInfoRepository;
import services.SessionManager;

import support.SupportLauncher;

import java.util.List;
import java.util.Objects;

/**
 * Provide the tab-navigation and hosts a number of Fragments.
 */
public class MainFragment extends HiltComponentFragment implements
        SessionManager.SectionListener,
        SupportSection {

    private final Interpolator decelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * A tension of 4 makes the selected icon and title overshoot their target before settling.
     */
    private final Interpolator overshootInterpolator = new OvershootInterpolator(4f);
    private final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Set by MainFragmentMembersInjector during the first attach; nothing in this class assigns
     * these four fields.
     */
    SupportLauncher tracker;
    SharedPreferences prefs;
    SessionManager sectionController;
    ContactInfoRepository jobProvider;
    private int unselectedColor;
    private int selectedColor;
    private int selectedTint;
    private int defaultTint;
    private int disabledTint;

    /**
     * Last color applied to the tab bar. Color animations start from it, so only
     * applyBackgroundColor changes it.
     */
    private int currentColor = Color.WHITE;


    /**
     * @return the {@link ViewBinding} class of this fragment, {@link FragmentMainBinding}
     */
    @Override
    protected Class<FragmentMainBinding> getBindingClass() {
        return FragmentMainBinding.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Tab colors come from the default theme resolved against the inflater's context;
        // createTabIcon and animateIndicator read the fields set here.
        Resources.Theme theme = themeProvider.getCurrentTheme(VigoTheme.Type.DEFAULT).getTheme(context);

        unselectedColor = getAttrData(theme, ColorRes.tabBarColor);
        selectedColor = getColor(ColorIds.deliveryTabBarColor);
        defaultTint = getAttrData(theme, ColorRes.tabIconColor);
        selectedTint = getAttrData(theme, ColorRes.tabIconSelectedColor);
        disabledTint = getAttrData(theme, ColorRes.tabIconDisabledColor);

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected int getInitialPage() {
        // Reads the key written by saveSelectedPage; falls back to page 0 when prefs is not
        // injected or nothing was saved.
        return prefs != null ? prefs.getInt("sp_selected_page_main", 0) : 0;
    }

    @Override
    protected int getPageCount() {
        // Must match the positions that getPageClass accepts, 0 to 3.
        return 4;
    }

    @Override
    protected int getTitlesRes() {
        return ThemeAttrs.mainTabTitles;
    }

    @Override
    protected int getTitleKeysRes() {
        return ThemeAttrs.mainTabTitleKeys;
    }

    @Override
    protected int getIconArrayRes() {
        return ThemeAttrs.mainTabIcons;
    }

    @Override
    protected @androidx.annotation.NonNull
    Class getPageClass(int position) {
        Class instance;
        // Any position outside 0 to 3 throws, so the page count and this mapping must change
        // together.
        switch (position) {
            case 0:
                instance = ShoppingListFragment.class;
                break;
            case 1:
                instance = GarveVikFragment.class;
                break;
            case 2:
                instance = DeliveryContainerFragment.class;
                break;
            case 3:
                instance = MoreFragment.class;
                break;
            default:
                throw new IllegalArgumentException();
        }

        return instance;
    }

    protected TabLayout tabLayoutFrom(FragmentMainBinding binding) {
        return binding.mainTabs;
    }

    @Override
    protected TabLayout findTabLayout(ViewBinding binding) {
        return tabLayoutFrom((FragmentMainBinding)binding);
    }

    @Override
    protected ViewPager2 findPager(ViewBinding binding) {
        return viewPagerFrom((FragmentMainBinding)binding);
    }

    protected ViewPager2 viewPagerFrom(FragmentMainBinding binding) {
        return binding.mainPager;
    }

    @Override
    protected TabHolder createTabHolder(int position) {
        // Only position 2 gets the badge holder; setBadgeCount and clearJobsBadge cast the holder
        // at index 2 and rely on this.
        return position == 2 ? new BadgeTabHolder() : new PlainTabHolder();
    }

    @Override
    protected Drawable createTabIcon(Context context, int position, int iconRes) {
        // Tint states are listed as selected, then not enabled (a negative attribute means the
        // state is absent), then the default.
        return StateDrawableFactory.createStateDrawable(
                context.getResources(),
                iconRes,
                200,
                StateDrawableFactory.createColorState(selectedTint,
                        android.R.attr.state_selected),
                StateDrawableFactory.createColorState(disabledTint,
                        -android.R.attr.state_enabled),
                StateDrawableFactory.createColorState(defaultTint)
        );
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addContentMarginBottomPadding(((FragmentMainBinding) binding).mainTabs);

        ((FragmentMainBinding) binding).mainPager.setOffscreenPageLimit(3);

        // A last position of -1 makes animateIndicator apply the starting bar color directly
        // instead of animating it.
        animateIndicator(getInitialPage(), -1);

        // Paired with removeListener in onDestroy.
        sectionController.addListener(this);

        // Hides the badge without animation until job data arrives.
        setBadgeCount(0, false);

        // Loading and empty states are filtered out, so the badge changes only when a job list
        // with data is emitted.
        disposables.add(
                jobProvider.observe(JobTask.AVAILABLE_JOBS)
                        .filter(Repository.DataState::hasData)
                        .map(Repository.DataState::getData)
                        .subscribe(jl -> updateBadgeFromJobs(jl))
        );
    }

    private void updateBadgeFromJobs(JobList jobs) {
        // The badge shows the full list size; setBadge clamps it, for example 150 jobs shows 99.
        int count = jobs.size();
        setBadgeCount(count, true);
    }

    private void setBadgeCount(int count, boolean show) {
        // Before the tab holders exist, the count is dropped rather than stored.
        if (tabHolders != null) {
            ((BadgeTabHolder) tabHolders.get(2)).setBadge(count, show);
        }
    }


    @Override
    protected void onTabSelected2(int position, int lastPosition, TabbedPagedScreen.TabHolder holder) {
        selectTab(position, lastPosition, (TabHolder) holder);
    }

    @Override
    protected void onTabDeselected(int position, TabbedPagedScreen.TabHolder holder) {
        deselectTab(position, (TabHolder) holder);
    }

    @Override
    protected void onTabReselected2(int position, TabbedPagedScreen.TabHolder holder) {
        // Reselecting a tab goes through onPageUnselected, which runs the base reselect handling
        // and then the page-specific action.
        onPageUnselected(position, (TabHolder) holder);
    }

    // To work around that the view might not yet be laid out the first time onTabSelected
    // is called, we add a runnable in this case and run onTabSelected again, when the view
    // has been laid out.
    private void selectTabWhenLaidOut(int position, int lastPosition, TabHolder holder) {
        selectTab(position, lastPosition, holder);
    }

    /**
     * Counterpart to selectTabWhenLaidOut, used for the deselect retry.
     */
    private void deselectTabWhenLaidOut(int position, TabHolder holder) {
        deselectTab(position, holder);
    }

    protected void deselectTab(int position, TabHolder holder) {
        View tabImage = holder.getTabIconView();
        TextView titleText = holder.getTitleView();

        // A missing title throws here, while a missing icon view only skips the animation below.
        Objects.requireNonNull(titleText);

        if (tabImage == null) {
            return;
        }

        int iconHeight = tabImage.getHeight();
        if (iconHeight == 0) { // It's possible that the View has not been laid out yet.
            // The posted retry runs deselectTab again once the icon has a height.
            tabImage.post(() -> deselectTabWhenLaidOut(position, holder));
            return;
        }

        tabImage.setSelected(false);
        titleText.setSelected(false);

        // With a 40 px icon, a 100 px parent and a 20 px title: titleTop is 80, y1 is 40, y2 is
        // 80, offset is 10, so the icon moves to 50 and the title to 90, both a quarter icon
        // height below their selected positions.
        int offset = (int) (iconHeight * 0.25f);
        int titleTop = ((View) tabImage.getParent()).getHeight() - titleText.getHeight();
        int y1 = titleTop - iconHeight;
        int y2 = titleTop;

        // Cancels any running select animation so this one starts from the current position.
        tabImage.animate().cancel();
        titleText.animate().cancel();

        // Animates only when resumed; otherwise the end state is applied at once so a hidden
        // fragment shows the right layout later.
        if (isResumed()) {
            tabImage.animate().y(y1 + offset)
                    .setDuration(200)
                    .setStartDelay(150)
                    .setInterpolator(accelerateInterpolator);

            // The title fades while sliding down and is made invisible when the fade ends, which
            // is why selectTab sets it visible again.
            titleText.animate().y(y2 + offset)
                    .alpha(0)
                    .setStartDelay(0)
                    .setDuration(200)
                    .setInterpolator(accelerateInterpolator)
                    .withEndAction(() -> hideTitle(titleText));

        } else { // if not resumed...
            tabImage.setY(y1 + offset);
            titleText.setY(y2 + offset);
            titleText.setAlpha(0f);
            titleText.setVisibility(View.INVISIBLE);
        }
    }

    protected void onPageUnselected(int position, TabHolder holder) {
        // The base handling runs first, then reselecting the virtual store tab scrolls it back to
        // the top.
        super.onTabReselected2(position, holder);
        // Reselecting the virtual store tab scrolls it back to the top.
        if (position == 1) {
            // getPageClass maps position 1 to GarveVikFragment, which this cast depends on.
            final GarveVikFragment fragment = (GarveVikFragment)
                    getCurrentFragment();
            if (fragment != null) {
                fragment.scrollToTop();
            }
        }
    }

    protected void selectTab(int position, int lastPosition, TabHolder holder) {
        // Saved before the layout check, so a selection that is deferred to after layout is still
        // saved.
        if (prefs != null) {
            saveSelectedPage(prefs, position);
        }

        View tabImage = holder.getTabIconView();
        TextView titleText = holder.getTitleView();

        Objects.requireNonNull(titleText);

        if (tabImage == null) {
            return;
        }

        int iconHeight = tabImage.getHeight();
        if (iconHeight == 0) { // It's possible that the View has not been laid out yet.
            tabImage.post(() -> selectTabWhenLaidOut(position, lastPosition, holder));
            return;
        }

        // Setting selected switches the icon to the selected tint from createTabIcon.
        tabImage.setSelected(true);
        titleText.setSelected(true);

        // Using the same sizes as in deselectTab (40 px icon, 100 px parent, 20 px title), the
        // title sits at 80 and the icon directly above it at 40.
        int titleTop = ((View) tabImage.getParent()).getHeight() - titleText.getHeight();
        int y1 = titleTop - iconHeight;
        int y2 = titleTop;

        tabImage.animate().cancel();

        // The title must be visible before fading in because deselectTab leaves it invisible.
        titleText.setVisibility(View.VISIBLE);
        titleText.animate().cancel();

        if (isResumed()) {
            tabImage.animate().y(y1)
                    .setDuration(200)
                    .setStartDelay(0)
                    .setInterpolator(overshootInterpolator);

            // The 150 ms delay makes the title follow the icon instead of moving with it.
            titleText.animate().y(y2)
                    .alpha(1)
                    .setDuration(200)
                    .setStartDelay(150)
                    .setInterpolator(overshootInterpolator);

        } else {
            tabImage.setY(y1);
            titleText.setY(y2);
            titleText.setAlpha(1f);
        }

        // Reached only once the icon has been laid out; a deferred selection updates the indicator
        // on its retry.
        animateIndicator(position, lastPosition);
    }

    private static void hideTitle(TextView title) {
        title.setVisibility(View.INVISIBLE);
    }

    private void animateIndicator(int tabId, int lastActiveTab) {
        // Skipped when detached, since the colors and tab views may not be usable.
        if (getActivity() == null) {
            return;
        }
        boolean requisitionSelected = (tabId == 2);
        // Only entering or leaving tab 2, or the first call, changes the bar: going from 0 to 1
        // does nothing, while going from 1 to 2 animates to selectedColor.
        if (lastActiveTab < 0 || tabId == 2 || lastActiveTab == 2) {
            int startColor = currentColor;
            int endColor = requisitionSelected ? selectedColor : unselectedColor;

            // While tab 2 is selected every tab icon and title is disabled, which switches them to
            // the disabled tint.
            for (TabHolder holder : (List<TabHolder>) tabHolders) {
                holder.getTabIconView().setEnabled(!requisitionSelected);
                Objects.requireNonNull(holder.getTitleView()).setEnabled(!requisitionSelected);
            }

            // The first call (last position below 0) sets the color directly; later calls animate
            // over 200 ms, unless start and end colors already match.
            if (lastActiveTab >= 0) {
                if (startColor != endColor) {
                    AnimationUtils2.ColorListener updateListener = new AnimationUtils2.ColorListener() {
                        @Override
                        public void onColorProgress(float f, int color) {
                            updateBackground(MainFragment.this, color);
                        }

                        @Override
                        public void onEnd() {
                        }

                    };
                    // Each animation step goes through updateBackground, so currentColor follows
                    // the color shown during the animation.
                    AnimationUtils2.animateColor(startColor, endColor, 200,
                            decelerateInterpolator, 0, updateListener);
                }
            } else {
                applyBackgroundColor(endColor);
            }
        }
    }

    /**
     * Static bridge used by the anonymous color listener to apply each animated color.
     */
    static void updateBackground(MainFragment f, int color) {
        f.applyBackgroundColor(color);
    }

    private void applyBackgroundColor(int color) {
        // currentColor changes only when the tab layout exists, so it always matches what the bar
        // shows.
        if (tabLayout != null) {
            tabLayout.setBackgroundColor(color);
            currentColor = color;
        }
    }

    public static void saveSelectedPage(SharedPreferences sp, int value) {
        // Uses apply, which writes the preference asynchronously and does not report failure.
        sp.edit().putInt("sp_selected_page_main", value).apply();
    }

    @Override
    public void onPageSelected(int position) {
        // The position is attached to crash reports as a custom key.
        super.onPageSelected(position);

        // Attach the current pager section to crash reports
        FirebaseCrashlytics.getInstance()
                .setCustomKey("Main pager section", position);

        // Marks this screen as the current support section on every page change and, below, on
        // every resume.
        tracker.setCurrentSection(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        tracker.setCurrentSection(this);
    }

    @Override
    public void onDestroy() {
        // Removing the listener before super ends the registration made in onViewCreated.
        sectionController.removeListener(this);
        super.onDestroy();
    }

    public void showFirstPage() {
        // Switch to the first page without scrolling
        setPage(0, false);
    }

    /**
     * Clears the badge without animation; setBadge records 0, so a later non-zero count animates
     * from 0.
     */
    public void clearJobsBadge() {
        if (tabHolders != null) {
            ((BadgeTabHolder) tabHolders.get(2)).setBadge(0, false);
        }
    }

    public void navigateToJob(int tabTo, boolean smoothScroll, boolean refresh,
                              @Nullable final Job selectedJob) {
        // Walks container, then pager, then page fragments by class; if any link is absent, the
        // rest of the navigation is skipped without error.
        DeliveryContainerFragment container = (DeliveryContainerFragment)
                findChildOfClass(DeliveryContainerFragment.class);
        if (container != null) {
            DeliveryPagerFragment pager = (DeliveryPagerFragment)
                    container.findChildOfClass(DeliveryPagerFragment.class);
            if (null != pager) {
                pager.setPage(tabTo, smoothScroll);

                // Refreshing asks the available-jobs page to observe the user again.
                if (refresh) {
                    DeliveryAvailableJobsFragment availableJobs = (DeliveryAvailableJobsFragment)
                            pager.findChildOfClass(DeliveryAvailableJobsFragment.class);

                    if (availableJobs != null) {
                        availableJobs.observeUser();
                    }
                }

                // Scrolling to the job happens only if the accepted-jobs page is present.
                if (selectedJob != null) {
                    DeliveryAcceptedJobsFragment fragment = (DeliveryAcceptedJobsFragment)
                            pager.findChildOfClass(DeliveryAcceptedJobsFragment.class);

                    if (null != fragment) {
                        fragment.scrollToJob(selectedJob);
                    }
                }
            }
        }
    }

    @Override
    public int getBottomMargin() {
        // On the shopping list tab its fragment decides the margin; otherwise, or when that
        // fragment is absent, the dimension resource is used.
        if (selectedTab == 0) {
            ShoppingListFragment shoppingListFragment = (ShoppingListFragment)
                    findChildOfClass(ShoppingListFragment.class);
            if (shoppingListFragment != null) {
                return shoppingListFragment.getBottomMargin();
            }
        }

        return getDimensionPixelSize3(DimenRes.supportBottomMargin);
    }

    /**
     * TabHolder for main view
     */
    abstract static class TabHolder extends TabbedPagedScreen.TabHolder {
        /**
         * Returns the view that the select and deselect animations move, which can differ from the
         * icon view.
         */
        abstract View getTabIconView();
    }

    /**
     * Plain tab: the animated view and the icon view are the same icon.
     */
    static class PlainTabHolder extends TabHolder {

        @Override
        public ImageView getIconView() {
            return ((TabMainBinding) binding).tabIcon;
        }

        @Override
        protected Class getBindingClass() {
            return TabMainBinding.class;
        }

        @Override
        public TextView getTitleView() {
            return ((TabMainBinding) binding).tabTitle;
        }

        @Override
        View getTabIconView() {
            return ((TabMainBinding) binding).tabIcon;
        }

    }

    /**
     * Tab with a badge: the animated view is the icon layout, so the badge moves together with the
     * icon.
     */
    static class BadgeTabHolder extends TabHolder {
        /**
         * Last value shown, always clamped to 0 to 99.
         */
        private int badgeCount = 0;

        @Override
        public ImageView getIconView() {
            return ((TabMainBadgeBinding) binding).tabIcon;
        }

        @Override
        protected Class getBindingClass() {
            return TabMainBadgeBinding.class;
        }

        @Override
        public TextView getTitleView() {
            return ((TabMainBadgeBinding) binding).tabTitle;
        }

        @Override
        View getTabIconView() {
            return ((TabMainBadgeBinding) binding).tabIconLayout;
        }

        void setBadge(final int newBadgeValue, boolean animate) {
            final int currentValue = badgeCount;
            // Only an animated update with an unchanged value is skipped; a non-animated call
            // always reapplies visibility and text.
            if (currentValue == newBadgeValue && animate) {
                return;
            }
            // Clamps to 0 to 99: -3 becomes 0, 150 becomes 99, 5 stays 5.
            int value = newBadgeValue < 0 ? 0 : newBadgeValue > 99 ? 99 : newBadgeValue;
            // The animated path animates the badge from the old value to the new one; the direct
            // path hides the badge for 0 and shows it otherwise.
            if (animate) {
                disposables.add(
                        AnimatorHelper.getTransition(
                                ((TabMainBadgeBinding) binding).tabBadge,
                                currentValue, value, true));
            } else {
                ((TabMainBadgeBinding) binding).tabBadge.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
            }
            ((TabMainBadgeBinding) binding).tabBadge.setText(String.format("%d", value));
            // Stores the clamped value, so the next comparison uses what is displayed.
            badgeCount = value;
        }

    }
}
