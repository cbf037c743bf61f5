package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class Drawables {
    public static int TAG_CHECK_ICON = R.drawable.tag_check_icon;
}
