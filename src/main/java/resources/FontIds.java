package resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class FontIds {
    public static int bold = R.font.bold;
    public static int progress_label = R.font.progress_label;
}
