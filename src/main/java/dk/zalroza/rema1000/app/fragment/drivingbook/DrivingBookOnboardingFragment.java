/*
 * Runs a three-page onboarding pager whose Next button is the only way forward, because swiping is
 * turned off. The last page reports a yes/no choice back through OnboardingPageListener, and Next
 * stays disabled there until a choice exists. On the last page, Next saves the choice through
 * preferenceStore and calls notifyHostRefresh on subscribe and notifyHostBack when the save ends.
 * Only after a successful save does it flag onboarding as shown on the current route config and
 * then call popToSection. Back presses step to the previous page before falling back to the
 * default handling.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.data.control.DrivingBookControl;
import dk.zalroza.rema1000.databinding.FragmentDrivingBookOnboardingBinding;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookConfig;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import kotlin.Unit;

import services.SessionManager;

import clicks.ViewClicks;
import io.reactivex.disposables.Disposable;

public class DrivingBookOnboardingFragment extends HiltFragmentBase<FragmentDrivingBookOnboardingBinding> implements OnboardingPageFragment.OnboardingPageListener {
    SessionManager preferenceStore;
    DrivingBookControl drivingBookControl;
    /**
     * Null until the user taps a card on the last page; while null, Next stays disabled on page 2
     * and goToNextPage does nothing there.
     */
    private Boolean selectedChoice;

    /**
     * Static bridge called by the anonymous page-change callback in onViewCreated, so that the
     * Next button state follows the newly shown page.
     */
    static void forwardPageSelected(DrivingBookOnboardingFragment fragment, int position) {
        fragment.updateNextButton(position);
    }

    private static void markOnboardingShown(DrivingBookConfig cc) {
        cc.setDidShowOnboarding(true);
    }

    private void onNextStarted(Disposable d) {
        this.notifyHostRefresh();
    }

    private static void onNextFinished(DrivingBookOnboardingFragment fragment) {
        fragment.notifyHostBack();
    }

    private void onNextClicked(Unit click) {
        this.goToNextPage();
    }

    private void finishOnboarding() {
        // Runs only after the choice was saved: it updates the current route config to mark
        // onboarding shown, then calls popToSection on success or reportError on failure; the
        // subscription is tracked in disposables.
        this.disposables.add(this.drivingBookControl.getCurrentRoute().update(cc -> markOnboardingShown((DrivingBookConfig) cc)).subscribe(this::popToSection, this::reportError));
    }

    private void goToNextPage() {
        if (this.hasBinding()) {
            int currentPage = this.binding.onboardingViewPager.getCurrentItem();
            // Index 2 is the last page because the adapter reports 3 items; for example, on page 1
            // Next moves to page 2 with animation, and on page 2 it saves instead.
            if (currentPage < 2) {
                this.binding.onboardingViewPager.setCurrentItem(currentPage + 1, true);
            } else {
                Boolean choice = this.selectedChoice;
                // With no choice yet, a tap on the last page is ignored; updateNextButton normally
                // keeps the button disabled in that state.
                if (choice != null) {
                    // doOnSubscribe triggers the host refresh before the save starts; doFinally
                    // triggers the host back on success, error or dispose; finishOnboarding runs
                    // only on success.
                    this.disposables.add(this.preferenceStore.saveDrivingBookChoice(choice).doOnSubscribe(this::onNextStarted).doFinally(() -> DrivingBookOnboardingFragment.onNextFinished(this)).subscribe(this::finishOnboarding, this::reportError));
                }
            }
        }
    }

    private void updateNextButton(int currentPage) {
        if (this.hasBinding()) {
            // Enabled on pages 0 and 1, and on page 2 only once a choice exists; for example, page
            // 2 with selectedChoice null gives false.
            this.binding.onboardingButtonNext.setEnabled(currentPage != 2 || this.selectedChoice != null);
        }
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.DRIVING_BOOK_ONBOARDING;
    }

    @Override
    public boolean isDarkTheme() {
        return false;
    }

    @Override
    public boolean isLightTheme() {
        return false;
    }

    @Override
    public boolean hasCustomPush() {
        // When past the first page, steps back one page and returns true to consume the push; on
        // page 0 defers to the base behaviour.
        if (this.hasBinding()) {
            int currentItem = this.binding.onboardingViewPager.getCurrentItem();
            if (currentItem > 0) {
                this.binding.onboardingViewPager.setCurrentItem(currentItem - 1);
                return true;
            }
        }
        return super.hasCustomPush();
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

    @Override
    protected Class<FragmentDrivingBookOnboardingBinding> getBindingClass() {
        return FragmentDrivingBookOnboardingBinding.class;
    }

    @Override
    public void onOptionSelected(boolean option) {
        // Enables Next directly because cards exist only on the last page, so a choice always
        // arrives while page 2 is showing.
        this.selectedChoice = option;
        if (this.hasBinding()) {
            this.binding.onboardingButtonNext.setEnabled(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With swiping off, pages change only through goToNextPage and hasCustomPush, so the user
        // cannot pass page 2 without a choice.
        this.binding.onboardingViewPager.setUserInputEnabled(false);
        // The child fragment manager makes each page a child of this fragment, which
        // OnboardingPageFragment.onAttach relies on when it casts getParentFragment() to its
        // listener.
        this.binding.onboardingViewPager.setAdapter(new OnboardingPagerAdapter(this.getChildFragmentManager(), this.getLifecycle()));
        this.binding.onboardingViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){

            @Override
            public void onPageSelected(int position) {
                DrivingBookOnboardingFragment.forwardPageSelected(DrivingBookOnboardingFragment.this, position);
            }
        });
        this.disposables.add(ViewClicks.clicks(this.binding.onboardingButtonNext).subscribe(this::onNextClicked));
    }

    /**
     * Creates a new OnboardingPageFragment for each of the three positions and passes the position
     * as the "page" argument that the page reads in onViewCreated.
     */
    static class OnboardingPagerAdapter
    extends FragmentStateAdapter {

        public OnboardingPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            OnboardingPageFragment fragment = new OnboardingPageFragment();
            Bundle args = new Bundle();
            args.putInt("page", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }
}
