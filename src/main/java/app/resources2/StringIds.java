/*
 * Two string ids as fixed literals and one read from R.string.
 */
package app.resources2;

import dk.zalroza.rema1000.R;

public abstract class StringIds {
    public static int string1 = 2131951873;
    public static int string2 = 2131953968;

    public static int fileProviderAuthority = R.string.fileProviderAuthority;
}
