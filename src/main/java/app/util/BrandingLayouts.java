package app.util;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class BrandingLayouts {
    public static int errorView = R.layout.branding_error_view;
    public static int loadingView = R.layout.branding_loading_view;
}
