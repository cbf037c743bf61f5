/*
 * Holds three named int values as non-final public static fields.
 */
package app.resources4;

public abstract class AnimRes {

    public static int animSlotA = 0x7f0b0059;

    public static int animSlotB = 0x7f0b005a;

    public static int animSlotC = 0x7f0b005b;
}
