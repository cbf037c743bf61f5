/*
 * Holds two image resource ids as mutable static int fields.
 */
package app.resources3;

/**
 * Generated resource identifiers.
 */
public abstract class ImageResIds {

    public static int logoResId = 2131230844;

    public static int iconResId = 2131230845;

}
