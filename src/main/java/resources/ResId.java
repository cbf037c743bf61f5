package resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class ResId {
    public static int continueLabel = R.string.continueLabel;
    public static int continueLabelDefault = R.string.continueLabelDefault;
    public static int continueLockedLabel = R.string.continueLockedLabel;
    public static int continueLockedLabelDefault = R.string.continueLockedLabelDefault;
}
