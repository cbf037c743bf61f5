package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class IdRes2 {
    public static int THEME_FONT = R.font.theme_font;
    public static int badge_postfix_font = R.font.badge_postfix_font;
    public static int bold = R.font.bold;
    public static int boldFont = R.font.bold_font;
    public static int typeface_08_regular = R.font.typeface_08_regular;
}
