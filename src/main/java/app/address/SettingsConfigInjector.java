/*
 * Lets a component fill the injected fields of a SettingsConfigFragment.
 */
package app.address;

public interface SettingsConfigInjector {

    void inject(SettingsConfigFragment fragment);
}
