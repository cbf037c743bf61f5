package app.util;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class BrandingViewIds {
    public static int message = R.id.branding_message;
    public static int progressBar = R.id.branding_progress_bar;
    public static int title = R.id.branding_title;
}
