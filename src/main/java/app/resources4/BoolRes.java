/*
 * Holds one named int value as a non-final public static field.
 */
package app.resources4;

public abstract class BoolRes {

    public static int boolSlotA = 0x7f050003;
}
