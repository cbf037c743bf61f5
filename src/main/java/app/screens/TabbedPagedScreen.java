/*
 * A PagedScreen with a TabLayout bound to the pager through TabLayoutMediator. The pager is set up
 * first, then the tabs. The mediator creates one tab per page, and populateTabs gives each tab a
 * custom view from a TabHolder, filling in its optional icon and its title. Titles come from a
 * string array, localized through title keys, or from getDefaultTitles. Tab state hooks are driven
 * by pager selection, tracked in selectedTab. Reselecting a tab goes to onTabReselected2.
 */
package app.screens;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ui.ViewBindingInflater;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import language.LanguageCenter;

import java.util.ArrayList;
import java.util.List;

public abstract class TabbedPagedScreen<TBinding extends ViewBinding, TListener extends SectionFragment.SectionHost, TTabViewHolder extends TabbedPagedScreen.TabHolder> extends PagedScreen<TBinding, TListener> {
    /**
     * -1 until setupTabs runs; then it holds the position last passed to onTabSelected2.
     */
    protected int selectedTab = -1;
    protected TabLayout tabLayout;
    /**
     * Null until populateTabs runs; indexed by tab position.
     */
    protected List<TTabViewHolder> tabHolders;

    /**
     * Holds one tab's inflated view binding plus its subscriptions; it is added to the screen's
     * disposables, so it is disposed with them.
     */
    public static abstract class TabHolder implements Disposable {
        public ViewBinding binding;
        protected final CompositeDisposable disposables = new CompositeDisposable();

        protected abstract Class<? extends ViewBinding> getBindingClass();

        public abstract TextView getTitleView();

        /**
         * Returns null by default, in which case icons are not applied to this tab.
         */
        public ImageView getIconView() {
            return null;
        }

        @Override
        public void dispose() {
            disposables.dispose();
        }

        void bind(ViewGroup viewGroup) {
            this.binding = ViewBindingInflater.inflate(viewGroup, getBindingClass(), viewGroup.getContext().getTheme());
        }

        @Override
        public boolean isDisposed() {
            return disposables.isDisposed();
        }
    }

    protected abstract TabLayout findTabLayout(ViewBinding viewBinding);

    protected abstract TTabViewHolder createTabHolder(int position);

    protected Drawable createTabIcon(Context context, int position, int iconRes) {
        return getDrawable2(iconRes);
    }

    /**
     * 0 means no icon array is used.
     */
    protected int getIconArrayRes() {
        return 0;
    }

    /**
     * 0 means titles are not localized.
     */
    protected int getTitleKeysRes() {
        return 0;
    }

    protected String[] getDefaultTitles() {
        return null;
    }

    /**
     * 0 means titles come from getDefaultTitles.
     */
    protected int getTitlesRes() {
        return 0;
    }

    protected void onTabDeselected(int position, TTabViewHolder tTabHolder) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page-level handling runs before the tab hooks.
        super.onPageSelected(position);
        List<TTabViewHolder> list = tabHolders;
        if (list != null) {
            // Example: moving from tab 0 to page 2 calls onTabDeselected(0), then
            // onTabSelected2(2, 0, holder 2), and then stores 2.
            int previousTab = selectedTab;
            if (previousTab >= 0) {
                onTabDeselected(previousTab, list.get(previousTab));
            }
            onTabSelected2(position, selectedTab, tabHolders.get(position));
            selectedTab = position;
        }
    }

    protected void onTabReselected2(int position, TTabViewHolder tTabHolder) {
    }

    protected void onTabSelected2(int position, int lastPosition, TTabViewHolder tTabHolder) {
    }

    protected void onTabsReady(List<TTabViewHolder> list) {
    }

    private static void configureTab(TabLayout.Tab tab, int position) {
    }

    private void populateTabs(Context context) {
        int tabCount = tabLayout.getTabCount();
        int iconArrayRes = getIconArrayRes();
        int titlesRes = getTitlesRes();
        int titleKeysRes = getTitleKeysRes();
        tabHolders = new ArrayList(tabCount);
        Resources resources = getResources();
        TypedArray typedArray = null;
        // Resource titles come first; getDefaultTitles is only used when none are configured.
        String[] stringArray = titlesRes != 0 ? resources.getStringArray(titlesRes) : null;
        if (iconArrayRes != 0) {
            typedArray = resources.obtainTypedArray(iconArrayRes);
        }
        if (stringArray != null && titleKeysRes != 0) {
            String[] titleKeys = resources.getStringArray(titleKeysRes);
            // Keys pair with titles by index, so the two arrays must be the same length.
            if (stringArray.length != titleKeys.length) {
                throw new IllegalArgumentException("Titles array did not match title keys array");
            }
            // Replace each title with its localized text, keeping the resource title as fallback
            for (int i = 0; i < stringArray.length; i++) {
                stringArray[i] = LanguageCenter.getInstance().translate(titleKeys[i], stringArray[i]);
            }
        }
        if (stringArray == null) {
            stringArray = getDefaultTitles();
        }
        String[] strArr = stringArray;
        int initialPage = getInitialPage();
        // Tabs already exist here because the mediator created them from the adapter's count.
        for (int position = 0; position < tabCount; position++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(position);
            if (tabAt != null) {
                TTabViewHolder createTabHolder = createTabHolder(position);
                createTabHolder.bind(tabLayout);
                tabHolders.add(createTabHolder);
                disposables.add(createTabHolder);
                // Only the initial tab starts selected; every other tab gets the deselected hook
                // instead.
                boolean isInitialTab = position == initialPage;
                ImageView iconView = createTabHolder.getIconView();
                // Icons need both an icon view and an icon array; a missing resource id gives -1
                // to createTabIcon.
                if (!(iconView == null || typedArray == null)) {
                    iconView.setImageDrawable(createTabIcon(context, position, typedArray.getResourceId(position, -1)));
                    iconView.setSelected(isInitialTab);
                }
                TextView titleView = createTabHolder.getTitleView();
                if (!(titleView == null || strArr == null)) {
                    titleView.setText(strArr[position]);
                    titleView.setSelected(isInitialTab);
                }
                tabAt.setCustomView(createTabHolder.binding.getRoot());
                if (isInitialTab) {
                    // The initial tab has no previous position, so -1 is passed as lastPosition.
                    onTabSelected2(position, -1, createTabHolder);
                } else {
                    onTabDeselected(position, createTabHolder);
                }
            }
        }
        if (typedArray != null) {
            // Released once all icons have been read.
            typedArray.recycle();
        }
        // Strip the default padding from each tab view
        ViewGroup viewGroup = (ViewGroup) tabLayout.getChildAt(0);
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt != null) {
                    childAt.setPadding(0, 0, 0, 0);
                }
            }
        }
        // Selection changes reach the hooks through the pager's onPageSelected; this listener only
        // handles reselection.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                TTabViewHolder tabHolder = tabHolders.get(position);
                onTabReselected2(position, tabHolder);
            }
        });
        // Called once, after every holder has been bound and attached.
        onTabsReady(tabHolders);
    }

    private void setupTabs(ViewBinding viewBinding) {
        tabLayout = findTabLayout(viewBinding);
        // TabLayoutMediator is attached with autoRefresh off and smoothScroll on; the tab setup
        // here does nothing.
        new TabLayoutMediator(tabLayout, findPager(viewBinding), false, true, (tab, i) -> {
            configureTab(tab, i);
        }).attach();
        withContext(context -> {
            populateTabs(context);
        });
        // Set after populating, so the first pager selection deselects the initial tab.
        selectedTab = getInitialPage();
    }

    @Override
    protected void bindPagerWhenReady() {
        // The pager setup is requested first because TabLayoutMediator.attach requires the pager
        // to already have an adapter.
        super.bindPagerWhenReady();
        withBinding(pagerBinding -> {
            setupTabs((ViewBinding) pagerBinding);
        });
    }
}
