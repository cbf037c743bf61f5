/*
 * Holds one named int value as a non-final public static field.
 */
package app.resources4;

public abstract class IntegerRes {

    public static int integerSlotA = 0x7f14053a;
}
