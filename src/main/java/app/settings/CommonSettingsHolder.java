/*
 * Pairs a SettingsStore with the settings section named "common". The section is looked up once,
 * when the holder is constructed.
 */
package app.settings;

import app.bratetix.SettingsStore;

import storage.SettingsSection;
import storage.SettingsSections;

public final class CommonSettingsHolder {

    private final SettingsStore settingsStore;
    private final SettingsSection commonSettings;

    public CommonSettingsHolder(SettingsStore settingsStore) {
        this.commonSettings = SettingsSections.named("common");
        this.settingsStore = settingsStore;
    }
}
