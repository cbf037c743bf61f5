package storage;

/**
 * A named section of the settings store.
 */
public final class SettingsSection {
    private final String name;

    SettingsSection(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
