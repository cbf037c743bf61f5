/*
 * The fragment component is cast to this interface to inject a SettingsProfileFragment.
 */
package app.address;

public interface SettingsFragmentInjector {
	void injectSettings(SettingsProfileFragment fragment);
}
