package resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class ConfigDefaults {
    public static int defaults = R.xml.defaults;
}
