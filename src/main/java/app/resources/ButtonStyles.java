package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class ButtonStyles {
    public static int PRIMARY_STYLE = R.style.PRIMARY_STYLE;
    public static int SECONDARY_STYLE = R.style.SECONDARY_STYLE;
}
