/*
 * Describes one theme by type, display name and style resource, and builds its Resources.Theme
 * lazily on first request.
 */
package dk.zalroza.rema1000.view.theme;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

public class VigoTheme {
    private final Type type;

    private final String name;
    private final int styleResource;
    /**
     * Built on the first getTheme call and then reused for every later call, whatever Context is
     * passed; transient keeps it out of Java serialization.
     */
    private transient Resources.Theme themeCache;

    public VigoTheme(Type type, String name, int styleResource) {
        this.type = type;
        this.name = name;
        this.styleResource = styleResource;
    }

    public String getName() {
        return name;
    }

    public int getStyleResource() {
        return styleResource;
    }

    public Resources.Theme getTheme(Context context) {
        if (themeCache == null) {
            // Wrapping the context with the style resource yields a Theme with that style applied.
            themeCache = new ContextThemeWrapper(context, styleResource).getTheme();
        }
        return themeCache;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        DEFAULT,
        DELIVERY,
    }
}
