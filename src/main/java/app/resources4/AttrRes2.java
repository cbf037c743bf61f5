/*
 * Holds two named int values as non-final public static fields.
 */
package app.resources4;

public abstract class AttrRes2 {

    public static int attrPrimary = 0x7f04012a;

    public static int attrSecondary = 0x7f04014b;
}
