/*
 * Forwards each ViewPager2 page selection to the onboarding activity, which recomputes its
 * continue button for the new page.
 */
package dk.zalroza.rema1000.app.activity;

import androidx.viewpager2.widget.ViewPager2;

class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    final OnboardingActivity activity;

    PageChangeListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        OnboardingActivity.onPageSelectedUpdate(activity);
    }
}
