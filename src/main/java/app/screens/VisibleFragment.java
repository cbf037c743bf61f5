/*
 * Adapts TabbedPagedScreen to a typed binding. The untyped hooks findPager, findTabLayout and
 * createTabHolder cast or forward to the abstract getters a subclass implements. Default tab
 * titles come from two string resources. Members are injected through ScreenInjector before the
 * superclass attach runs.
 */
package app.screens;

import android.content.Context;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * A tabbed pager whose pager, tabs and tab holders come from its typed binding.
 */
public abstract class VisibleFragment<TBinding extends ViewBinding, TListener extends SectionFragment.SectionHost, TTabHolder extends TabbedPagedScreen.TabHolder>
        extends TabbedPagedScreen<TBinding, TListener, TTabHolder> {

    protected abstract ViewPager2 getViewPager(TBinding binding);

    protected abstract TabLayout getTabLayout(TBinding binding);

    protected abstract TTabHolder createPage(int position);

    protected abstract int getPrimaryTitleRes();

    protected abstract int getSecondaryTitleRes();

    @Override
    @SuppressWarnings("unchecked")
    protected ViewPager2 findPager(ViewBinding binding) {
        // The cast is unchecked under erasure, so a binding of another type passes here and only
        // fails with ClassCastException where the subclass uses it as its own type.
        return getViewPager((TBinding) binding);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected TabLayout findTabLayout(ViewBinding binding) {
        return getTabLayout((TBinding) binding);
    }

    @Override
    protected TTabHolder createTabHolder(int position) {
        return createPage(position);
    }

    @Override
    protected String[] getDefaultTitles() {
        // The default gives exactly two titles, so it fits a two-tab pager; getString needs the
        // fragment to be attached.
        return new String[]{getString(getPrimaryTitleRes()), getString(getSecondaryTitleRes())};
    }

    public void selectPage(int page, boolean smoothScroll) {
        setPage(page, smoothScroll);
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach so that injected fields are already set when the
        // superclass attach logic and every later lifecycle call run.
        ScreenInjector.injectInto(this, context);
        super.onAttach(context);
    }
}
