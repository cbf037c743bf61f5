/*
 * Holds two color id constants as fixed integer literals.
 */
package app.resources2;

public abstract class ColorIds {
    public static int color1 = 2131231357;
    public static int color2 = 2131231358;
}
