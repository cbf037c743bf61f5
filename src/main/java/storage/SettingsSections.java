/*
 * Static factory that wraps a name in a new SettingsSection; never instantiated.
 */
package storage;

public final class SettingsSections {
    private SettingsSections() {
    }

    public static SettingsSection named(String name) {
        return new SettingsSection(name);
    }
}
