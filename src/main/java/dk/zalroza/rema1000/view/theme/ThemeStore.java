package dk.zalroza.rema1000.view.theme;

import java.util.List;

/**
 * Themes are grouped by VigoTheme.Type, with one current theme per type.
 */
public interface ThemeStore {

    /**
     * Persists a theme to the application state enabling theme settings to be remembered between
     * sessions.
     */
    void saveTheme(VigoTheme theme);

    /**
     * Returns all available themes which have the specified ThemeType.
     */
    List getThemes(VigoTheme.Type themeType);

    /**
     * Returns the currently selected theme which has the specified ThemeType.
     */
    VigoTheme getCurrentTheme(VigoTheme.Type themeType);
}
