/*
 * Holds two named int values as non-final public static fields.
 */
package app.resources4;

public abstract class DrawableRes2 {

    public static int drawableSlotA = 0x7f080316;

    public static int drawableSlotB = 0x7f080330;
}
