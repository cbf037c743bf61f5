package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class S {
    public static int cameraOption = R.string.cameraOption;
    public static int cameraOptionKey = R.string.cameraOptionKey;
}
