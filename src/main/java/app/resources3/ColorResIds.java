/*
 * Holds three color resource ids as mutable static ints for lookup by name.
 */
package app.resources3;

/**
 * Generated resource identifiers.
 */
public abstract class ColorResIds {

    public static int primaryColorResId = 2132018550;
    public static int accentColorResId = 2132018551;
    public static int backgroundColorResId = 2132018552;

}
