/*
 * Default methods that turn the current theme for this component's type, taken from
 * getThemeProvider, into a Resources.Theme and then a themed Context. Implementers supply
 * getThemeProvider and context() and may override getComponentThemeType, which returns DEFAULT.
 * Each Context-based step returns null when context() is null.
 */
package dk.zalroza.rema1000.view.theme;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import view.ContextAware;

public interface ThemedComponent extends ContextAware {

    default Context createThemedContext(Resources.Theme theme) {
        Context context = context();
        return context != null ? new ContextThemeWrapper(context, theme) : null;
    }

    default Context getComponentContext() {

        Resources.Theme theme = getComponentTheme();

        return theme != null ? createThemedContext(theme) : null;
    }

    default Resources.Theme getComponentTheme() {
        // Expects the store to have a current theme for the type; PreferenceThemeStore guarantees
        // that for every Type.
        VigoTheme theme = getThemeProvider().getCurrentTheme(getComponentThemeType());
        Context context = context();
        if (context != null) {
            return theme.getTheme(context);
        }
        return null;
    }

    default int getComponentThemeStyleResource() {
        // Needs no Context, so it still answers when context() is null.
        return getThemeProvider().getCurrentTheme(getComponentThemeType()).getStyleResource();
    }

    default VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DEFAULT;
    }

    ThemeStore getThemeProvider();
}
