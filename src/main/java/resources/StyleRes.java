package resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class StyleRes {
    public static int badgeStyle = R.style.badgeStyle;
    public static int smallBadge = R.style.smallBadge;
    public static int supportTheme = R.style.supportTheme;
}
