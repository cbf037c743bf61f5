package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class PluralRes {
    public static int bags = R.plurals.bags;
}
