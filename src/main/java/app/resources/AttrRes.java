package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class AttrRes {
    public static int offerImageCornerRadius = R.attr.offerImageCornerRadius;
}
