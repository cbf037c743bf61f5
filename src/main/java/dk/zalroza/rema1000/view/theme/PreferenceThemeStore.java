/*
 * Keeps an in-memory registry of themes indexed by name and by type, plus one current theme per
 * type persisted in SharedPreferences under the theme's name. The constructor registers the
 * built-in themes, then for every type picks the saved theme when its stored name matches a
 * registered one, else that type's default. A type with no default makes construction throw.
 * saveTheme updates the in-memory choice and writes the name with apply(), which does not wait for
 * the write.
 */
package dk.zalroza.rema1000.view.theme;

import resources.ThemeRes;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferenceThemeStore implements ThemeStore {
    private final SharedPreferences preferences;
    /**
     * Theme name to VigoTheme; a later theme with the same name replaces the earlier one.
     */
    private final Map themesByName = new HashMap();
    /**
     * Type to the List of every theme registered for it, in registration order.
     */
    private final Map themesByType = new HashMap();
    /**
     * Type to its default theme, used when nothing usable was saved.
     */
    private final Map defaultThemes = new HashMap();
    /**
     * Type to the currently selected theme; filled for every type by the constructor.
     */
    private final Map currentThemes = new HashMap();

    PreferenceThemeStore(SharedPreferences preferences) {
        this.preferences = preferences;

        // Initialise theme map
        for (VigoTheme.Type type : VigoTheme.Type.values()) {
            // Every type gets its list before any registration, so the cast-and-add in
            // registerTheme never meets a missing entry.
            themesByType.put(type, new ArrayList());
        }

        // Register default themes
        registerTheme(new VigoTheme(
                VigoTheme.Type.DEFAULT, "REMA Light", ThemeRes.themeLight), true);
        // One default per type here; registering a second default for the same type would
        // overwrite the first in defaultThemes.
        registerTheme(new VigoTheme(
                VigoTheme.Type.DELIVERY, "REMA Dark", ThemeRes.themeDark), true);

        // Determine current themes by loading saved themes or defaulting based on type
        for (VigoTheme.Type type : VigoTheme.Type.values()) {
            VigoTheme currentTheme = (VigoTheme) defaultThemes.get(type);
            if (currentTheme == null) {
                // Fails fast when a Type value has no registered default, so getCurrentTheme never
                // returns null for any type after construction.
                throw new IllegalStateException(
                        String.format("No default theme found for type: %s", type));
            }
            VigoTheme savedTheme = loadSavedTheme(type);
            if (savedTheme != null) {
                currentTheme = savedTheme;
            }
            currentThemes.put(type, currentTheme);
        }
    }

    private void registerTheme(VigoTheme theme, boolean isDefault) {
        themesByName.put(theme.getName(), theme);
        ((List) themesByType.get(theme.getType())).add(theme);
        if (isDefault) {
            defaultThemes.put(theme.getType(), theme);
        }
    }

    private VigoTheme loadSavedTheme(VigoTheme.Type themeType) {
        String lastTheme = preferences.getString(preferenceKey(themeType), null);
        // A missing preference gives a null name and an unknown name finds nothing; both return
        // null, so the caller keeps the default.
        return (VigoTheme) themesByName.get(lastTheme);
    }

    private String preferenceKey(VigoTheme.Type themeType) {
        // Example key for the DEFAULT type: "vigo_theme_type_DEFAULT".
        return String.format("%s_%s", "vigo_theme_type", themeType.toString());
    }

    // ThemeStore implementation

    @Override
    public void saveTheme(VigoTheme theme) {
        currentThemes.put(theme.getType(), theme);
        // Only the name is stored, so on the next construction a name that matches no registered
        // theme falls back to the default.
        preferences.edit().putString(preferenceKey(theme.getType()), theme.getName()).apply();
    }

    @Override
    public List getThemes(VigoTheme.Type themeType) {
        // Returns the stored list itself, so changes made by the caller change the store's list.
        return (List)themesByType.get(themeType);
    }

    @Override
    public VigoTheme getCurrentTheme(VigoTheme.Type themeType) {
        return (VigoTheme) currentThemes.get(themeType);
    }
}
