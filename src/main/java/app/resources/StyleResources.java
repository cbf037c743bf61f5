package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class StyleResources {
    public static int TAG_STYLE = R.style.TAG_STYLE;
}
