package resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class AttrIds {
    public static int color8 = R.attr.color8;
    public static int cornerRadius = R.attr.cornerRadius;
    public static int disclaimerColor = R.attr.disclaimerColor;
    public static int disclaimerTextColor = R.attr.disclaimerTextColor;
    public static int state_locked = R.attr.state_locked;
    public static int state_valid = R.attr.state_valid;
}
