package resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class ThemeRes {
    public static int themeDark = R.style.themeDark;
    public static int themeLight = R.style.themeLight;
}
