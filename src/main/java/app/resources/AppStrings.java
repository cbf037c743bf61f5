package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class AppStrings {
    public static int offerDurationDefault = R.string.offerDurationDefault;
    public static int offerDurationKey = R.string.offerDurationKey;
    public static int offersTitleDefault = R.string.offersTitleDefault;
    public static int offersTitleKey = R.string.offersTitleKey;
}
