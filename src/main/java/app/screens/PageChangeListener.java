/*
 * Forwards each ViewPager2 page-selection position straight to PagedScreen.onPageSelected.
 */
package app.screens;

import androidx.viewpager2.widget.ViewPager2;

class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    private final PagedScreen pagedScreen;

    PageChangeListener(PagedScreen pagedScreen) {
        this.pagedScreen = pagedScreen;
    }

    @Override
    public void onPageSelected(int i) {
        pagedScreen.onPageSelected(i);
    }
}
