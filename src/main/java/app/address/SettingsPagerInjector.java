package app.address;

/**
 * The generated component implements this; HiltFragmentBaseAlt casts it to inject.
 */
public interface SettingsPagerInjector {
	void injectSettingsPager(SettingsPagerFragment fragment);
}
