/*
 * Runs a three-page delivery-bags onboarding in a ViewPager2 with swiping turned off, so pages
 * change only through the Next button and back actions. Each page is a DeliveryOnboardingFragment
 * that receives its index in a "page" argument and reports back through onPageSelectionChanged.
 * updatePageState shows Read more only on page 1 and locks Next on page 2 until a page reports a
 * selection. Pressing Next on the last page pops back to the section.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.resources.IdRes2;
import app.resources.ResourceIds2;
import app.text.BitFactory;
import app.text.SpanFactory;
import app.util2.IntentLauncher;
import finders.FinderFactory;
import markup.MarkupFormatter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentDeliveryBagsOnboardingBinding;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import kotlin.Unit;

import strings.StringProvider;

import clicks.ViewClicks;

public class OnboardingFragment extends HiltBaseFragmentFour
		implements DeliveryOnboardingFragment.OnboardingListener, SupportSection {

	/**
	 * Supplies the read-more link; it must be set before openReadMoreLink runs.
	 */
	StringProvider stringProvider;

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
	public SupportSection.Name getSectionName() {
		return SupportSection.Name.DELIVERY_BAGS_ONBOARDING;
	}

	@Override
	public boolean isNavigable() {
		return false;
	}

	/**
	 * Consumes a back action by stepping one page back. On page 2 it moves to page 1 and returns
	 * true; on page 0 it defers to the inherited behaviour.
	 */
	@Override
	public boolean hasCustomPush() {
		// Go back within pages, if possible
		if (hasBinding()) {
			int index = ((FragmentDeliveryBagsOnboardingBinding)binding).onboardingViewPager.getCurrentItem();
			if (index > 0) {
				((FragmentDeliveryBagsOnboardingBinding)binding).onboardingViewPager.setCurrentItem(index - 1);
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
	protected Class getBindingClass() {
		return FragmentDeliveryBagsOnboardingBinding.class;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		((FragmentDeliveryBagsOnboardingBinding)binding).onboardingViewPager.setUserInputEnabled(false);
		((FragmentDeliveryBagsOnboardingBinding)binding).onboardingViewPager.setAdapter(
				new OnboardingPagerAdapter(getChildFragmentManager(), getLifecycle()));

		((FragmentDeliveryBagsOnboardingBinding)binding).onboardingViewPager.registerOnPageChangeCallback(
				new ViewPager2.OnPageChangeCallback() {
					@Override
					public void onPageSelected(int position) {
						OnboardingFragment.this.updatePageState(position);
					}
				});

		// Both click subscriptions are added to disposables instead of being left unmanaged.
		disposables.add(
				ViewClicks
						.clicks(((FragmentDeliveryBagsOnboardingBinding)binding).onboardingButtonReadMore)
						.subscribe(this::onReadMoreClicked)
		);
		disposables.add(
				ViewClicks
						.clicks(((FragmentDeliveryBagsOnboardingBinding)binding).onboardingButtonNext)
						.subscribe(this::onNextClicked)
		);

		((FragmentDeliveryBagsOnboardingBinding)binding).onboardingAnswerStatus.setVisibility(View.GONE);

		// Parts of the status text matched by the bold finder get the theme's bold typeface;
		// without that font the text stays plain.
		Typeface boldFont = getThemeFont(IdRes2.boldFont);
		if (boldFont != null) {
			// Setup status text style
			MarkupFormatter.create()
					.addSchematic(SpanFactory.createBuilder().addFinder(FinderFactory.boldFinder()).addBit(BitFactory.typeface(boldFont)))
					.applyToText( ((FragmentDeliveryBagsOnboardingBinding)binding).onboardingAnswerStatus.getText(), ((FragmentDeliveryBagsOnboardingBinding)binding).onboardingAnswerStatus);
		}
	}

	/**
	 * Listener callback from a page. A true value enables Next and hides the answer status, and a
	 * false value disables Next and shows the status, which re-opens Next after updatePageState
	 * locked it on page 2.
	 */
	@Override
	public void onPageSelectionChanged(boolean enabled) {
		((FragmentDeliveryBagsOnboardingBinding)binding).onboardingButtonNext.setInactive(!enabled);
		((FragmentDeliveryBagsOnboardingBinding)binding).onboardingButtonNext.setEnabled(enabled);
		((FragmentDeliveryBagsOnboardingBinding)binding).onboardingAnswerStatus.setVisibility(enabled ? View.GONE : View.VISIBLE);
	}

	@SuppressWarnings("unused")
	private void onReadMoreClicked(Unit click) {
		openReadMoreLink();
	}

	@SuppressWarnings("unused")
	private void onNextClicked(Unit click) {
		goToNextPage();
	}

	// Helpers

	private void updatePageState(int position) {
		// Read more is hidden first so that only page 1 shows it. This method only locks Next, and
		// unlocking is left to onPageSelectionChanged.
		if (hasBinding()) {
			((FragmentDeliveryBagsOnboardingBinding) binding).onboardingButtonReadMore.setVisibility(View.GONE);

			if (position == 1) {
				((FragmentDeliveryBagsOnboardingBinding) binding).onboardingButtonReadMore.setVisibility(View.VISIBLE);
			} else if (position == 2) {
				((FragmentDeliveryBagsOnboardingBinding) binding).onboardingButtonNext.setInactive(true);
				((FragmentDeliveryBagsOnboardingBinding) binding).onboardingButtonNext.setEnabled(false);
			}
		}
	}

	private void openReadMoreLink() {
		// Looks the link up by key with a built-in default, so a missing string still gives a URL.
		String url = stringProvider.getString(ResourceIds2.deliveryBagsReadMoreLinkKey, ResourceIds2.deliveryBagsReadMoreLinkDefault);
		// The support launcher gets the first try; only if it returns false is the URL handed to
		// IntentLauncher, and requireContext throws if the fragment is detached.
		if (!supportLauncher.handleLink(this, url)) {
			IntentLauncher.openWebUrl(requireContext(), url);
		}
	}

	private void goToNextPage() {
		if (hasBinding()) {
			int index = ((FragmentDeliveryBagsOnboardingBinding) binding).onboardingViewPager.getCurrentItem();
			// 2 is the last index of the three pages; for example Next on page 1 animates to page
			// 2, while on page 2 it closes instead.
			if (index < 2) {
				((FragmentDeliveryBagsOnboardingBinding) binding).onboardingViewPager.setCurrentItem(index + 1, true);
			} else {
				closeOnboarding();
			}
		}
	}

	private void closeOnboarding() {
		popToSection();
	}

	// Pager adapter

	static class OnboardingPagerAdapter extends FragmentStateAdapter {
		public OnboardingPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
			super(fragmentManager, lifecycle);
		}

		@Override
		public Fragment createFragment(int i) {
			Fragment fragment = new DeliveryOnboardingFragment();
			Bundle args = new Bundle();
			// The page reads its index from this argument, so adapter position i becomes page i.
			args.putInt("page", i);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getItemCount() {
			// Must match the last-page index 2 that goToNextPage and updatePageState use.
			return 3;
		}
	}
}
