/*
 * Holds one named int value as a non-final public static field.
 */
package app.resources4;

public abstract class MenuRes {

    public static int menuSlotA = 0x7f0f0001;
}
