/*
 * Settings screen built on a tabbed pager, with page 0 as SettingsProfileFragment and page 1 as
 * SettingsConfigFragment. The second page exists only when the arguments set show_delivery_tab.
 * onCreate fixes the page count and the checked starting page from the arguments, and subscribes
 * to a scan-configuration result that it forwards to the config page.
 */
package app.address;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.resources.ThemeAttrs;
import app.tabs.TabTextHolder;

import dk.zalroza.rema1000.databinding.FragmentSettingsPagerBinding;
import dk.zalroza.rema1000.widget.BankAccountSettingsView;

public class SettingsPagerFragment
		extends HiltFragmentBaseAlt
		implements BankAccountSettingsView.Callbacks {

	/**
	 * The page count stays 1 unless onCreate raises it to 2.
	 */
	private int tabCount = 1;
	private int initialTab = 0;

	/**
	 * A code of 0 resets the switch on the config page when that page is a current child; a
	 * missing code reads as -1 and does nothing.
	 */
	private void onScanConfigurationResult(String requestKey, Bundle result) {
		int errorCode = result.getInt("self_scan_configuration_result", -1);
		if (errorCode == 0) {
			SettingsConfigFragment settingsConfigFragment =
					(SettingsConfigFragment)this.findChildOfClass(SettingsConfigFragment.class);
			if (settingsConfigFragment != null) {
				settingsConfigFragment.resetBelbeTorSwitch();
			}
		}

	}

	@Override
	protected int getTitleKeysRes() {
		return ThemeAttrs.TITLE_KEYS;
	}

	@Override
	protected int getTitlesRes() {
		return ThemeAttrs.TITLES;
	}

	@Override
	protected int getInitialPage() {
		return this.initialTab;
	}

	@Override
	protected int getPageCount() {
		return this.tabCount;
	}

	@Override
	protected TabTextHolder createTabHolder(int index) {
		return new TabTextHolder();
	}

	@Override
	protected ViewPager2 findPager(ViewBinding binding) {
		return this.findPager((FragmentSettingsPagerBinding)binding);
	}

	@Override
	protected TabLayout findTabLayout(ViewBinding binding) {
		return this.findTabLayout((FragmentSettingsPagerBinding)binding);
	}

	protected ViewPager2 findPager(FragmentSettingsPagerBinding ui) {
		return ui.settingsPager;
	}

	protected TabLayout findTabLayout(FragmentSettingsPagerBinding ui) {
		return ui.settingsTabs;
	}

	@Override
	public boolean isTrackable() {
		// Uses the profile page's answer when that page is a child, otherwise the inherited one.
		SettingsProfileFragment tab = (SettingsProfileFragment)this.findChildOfClass(SettingsProfileFragment.class);
		return tab != null ? tab.isTrackable() : super.isTrackable();
	}

	@Override
	protected Class getBindingClass() {
		return FragmentSettingsPagerBinding.class;
	}

	@Override
	protected Class getPageClass(int index) {
		// Only indexes 0 and 1 map to pages; any other index throws.
		switch(index) {
		case 0:
			return SettingsProfileFragment.class;
		case 1:
			return SettingsConfigFragment.class;
		default:
			throw new IllegalArgumentException();
		}
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		Bundle bundle = this.getSafeArguments();
		if (bundle.getBoolean("show_delivery_tab", false)) {
			this.tabCount = 2;
		}

		final int pageIndex = bundle.getInt("initial_tab", 0);
		// Example: without show_delivery_tab the count is 1, so initial_tab 1 throws with "was: 1,
		// count: 1". The result listener is registered only when this check passes.
		if (pageIndex < this.tabCount && pageIndex >= 0 && pageIndex <= 1) {
			this.initialTab = pageIndex;
			this.listenForResult("self_scan_configuration", (requestKey, result) -> {
				this.onScanConfigurationResult(requestKey, result);
			});
		} else {
			throw new IllegalArgumentException(String.format("Page index must be in range. (was: %d, count: %d)", pageIndex, this.tabCount));
		}
	}
}
