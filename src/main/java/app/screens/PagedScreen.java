/*
 * A DelegatingScreen whose current child is the page shown in a ViewPager2. When the binding is
 * ready, setupPager creates a FragmentStateAdapter, registers PageChangeListener and picks a start
 * page: the restored page if there is one, else the initial_page argument. Page fragments come
 * from createPageFragment or, failing that, from getPageClass with arguments. They are later found
 * again through their "f<position>" tag. onPageSelected updates host loading and header state from
 * the delegated theme flags, and it retries when the page is not yet attached.
 */
package app.screens;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import logging.Logger;

public abstract class PagedScreen<TBinding extends ViewBinding, TListener extends SectionFragment.SectionHost> extends DelegatingScreen<TBinding, TListener> {
    private ViewPager2 pager;
    private PageAdapter pageAdapter;
    /**
     * -1 means no page was restored; any value of 0 or more overrides getInitialPage in
     * setupPager.
     */
    private int selectedPage = -1;


    protected abstract ViewPager2 findPager(ViewBinding binding);

    class PageAdapter extends FragmentStateAdapter {
        PageAdapter(Fragment fragment) {
            super(fragment);
        }

        public Fragment getFragmentAt(int position) {
            // Before this screen is added, its child fragment manager is not usable, so null is
            // returned.
            if (!isAdded()) {
                return null;
            }
            try {
                // Pages are looked up by the "f<position>" tag they are attached under
                return getChildFragmentManager().findFragmentByTag("f" + position);
            } catch (Exception e) {
                Logger.error(e, "Failed to get attached fragment");
                return null;
            }
        }

        @Override
        public Fragment createFragment(int position) {
            // A subclass's ready-made fragment wins; the class-based path is only used when it
            // returns null.
            Fragment fragment = createPageFragment(position);
            if (fragment != null) {
                return fragment;
            }
            Class pageClass = PagedScreen.this.getPageClass(position);
            if (pageClass == null) {
                throw new IllegalArgumentException("Must implement either `getSectionFragment` or `getSectionClass`.");
            }
            try {
                Fragment fragment2 = (Fragment) pageClass.newInstance();
                Bundle pageArguments = PagedScreen.this.getPageArguments(position);
                if (pageArguments == null) {
                    pageArguments = new Bundle();
                }
                // Each page learns its own index through "arg_page", which overwrites any value of
                // the same key in the supplied arguments.
                pageArguments.putInt("arg_page", position);
                fragment2.setArguments(pageArguments);
                return fragment2;
            } catch (IllegalAccessException | java.lang.InstantiationException e) {
                Logger.exception(e);
                throw new RuntimeException(e);
            }
        }

        @Override
        public int getItemCount() {
            // The number of pages is fixed by the subclass; setPage relies on the same count as
            // its upper bound.
            return getPageCount();
        }
    }

    protected abstract int getPageCount();

    private void selectPageDeferred(int position) {
        onPageSelected(position);
    }

    private void selectPagePosted(int position) {
        onPageSelected(position);
    }

    private void setupPager(ViewBinding viewBinding) {
        pager = findPager(viewBinding);
        pageAdapter = new PageAdapter(this);
        pager.registerOnPageChangeCallback(new PageChangeListener(this));
        pager.setAdapter(pageAdapter);
        pager.setUserInputEnabled(isUserInputEnabled());
        // Example: a restored page of 2 is used even if initial_page is 0; with nothing restored
        // (-1) the initial page is used.
        int startPage = selectedPage;
        if (startPage < 0) {
            startPage = getInitialPage();
        }
        // ViewPager2 reports no selection when set to the item it already shows. In that case the
        // selection handling is posted to run after layout, so onPageSelected still fires once.
        if (startPage != pager.getCurrentItem()) {
            setPage(startPage, false);
        } else {
            int page = startPage;
            pager.post(() -> selectPagePosted(page));
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        return getFragment(getCurrentPage());
    }

    protected boolean isBindingDeferred() {
        return false;
    }

    public Fragment getFragment(int position) {
        // Null until setupPager has run, so delegated queries fall back to this screen's own
        // answers.
        if (pageAdapter == null || pager == null) {
            return null;
        }
        return pageAdapter.getFragmentAt(position);
    }

    protected int getInitialPage() {
        // Defaults to page 0 when the argument is absent.
        return getSafeArguments().getInt("initial_page", 0);
    }

    public int getCurrentPage() {
        ViewPager2 viewPager2 = pager;
        // Before the pager exists, the initial page is reported in place of a live position.
        return viewPager2 != null ? viewPager2.getCurrentItem() : getInitialPage();
    }


    protected Bundle getPageArguments(int position) {
        return null;
    }

    protected Class getPageClass(int position) {
        return null;
    }


    protected Fragment createPageFragment(int position) {
        return null;
    }

    protected boolean isUserInputEnabled() {
        return false;
    }

    public void refreshPage(int position) {
        if (pageAdapter != null) {
            Logger.debug("Refreshing page fragment for posistion: %d", Integer.valueOf(position));
            pageAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onRestoreState(Bundle bundle) {
        // Read back in setupPager, so a restored position beats the initial page.
        selectedPage = bundle.getInt("state_selected-page", -1);
    }

    public void setPage(int position, boolean smoothScroll) {
        Logger.debug("Setting page: %d", Integer.valueOf(position));
        // Ignored before the pager is bound, or when the position is at or past the page count.
        if (pager != null && position < getPageCount()) {
            pager.setCurrentItem(position, smoothScroll);
        }
    }

    protected void bindPagerWhenReady() {
        // Deferred until a binding exists; subclasses returning true from isBindingDeferred must
        // call this themselves.
        withBinding(pagerBinding -> {
            setupPager((ViewBinding) pagerBinding);
        });
    }

    @Override
    protected void onSaveState(Bundle bundle) {
        ViewPager2 viewPager2 = pager;
        if (viewPager2 != null) {
            // Nothing is saved when the pager was never bound, so the restore reads -1 and the
            // initial page applies.
            bundle.putInt("state_selected-page", viewPager2.getCurrentItem());
        }
    }

    protected void onPageSelected(int position) {
        if (pageAdapter != null) {
            Fragment fragmentAt = pageAdapter.getFragmentAt(position);
            if (fragmentAt != null) {
                // Host chrome is only touched while this screen is active. Host loading is only
                // set when this screen is top-level (it has no parent fragment).
                if (isActive()) {
                    if (getParentFragment() == null) {
                        setHostLoading(isLightTheme());
                    }
                    setHostHeaderVisible(isDarkTheme());
                }
                // A page that hosts child navigation is reset to its root each time it becomes
                // selected.
                if (fragmentAt instanceof ChildFragmentHost) {
                    ((ChildFragmentHost) fragmentAt).onNavigationReset();
                }
            } else if (isActive()) {
                // The page fragment is not attached yet; retry once the view is ready
                postOnView(() -> selectPageDeferred(position));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Subclasses returning true from isBindingDeferred must call bindPagerWhenReady
        // themselves.
        if (!isBindingDeferred()) {
            bindPagerWhenReady();
        }
    }
}
