/*
 * Holds public non-final static int fields that any code can reassign.
 */
package resid;

public abstract class StyleIds {
    public static int m3_divider_background = 2130968907;
    public static int m3_font_headlineSmall = 2130968909;
}
