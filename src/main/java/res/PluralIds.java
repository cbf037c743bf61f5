package res;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class PluralIds {
    public static int bagsPlural = R.plurals.bagsPlural;
    public static int members = R.plurals.members;
}
