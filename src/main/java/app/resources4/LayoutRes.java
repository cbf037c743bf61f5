/*
 * Named int values held as non-final public static fields of an abstract class with no other
 * members. Because they are not final they are not compile-time constants, so they cannot be used
 * as switch labels, and any code can reassign them.
 */
package app.resources4;

public abstract class LayoutRes {

    /**
     * Values are distinct and rise from layoutSlotA to layoutSlotU, with gaps between some
     * neighbours.
     */
    public static int layoutSlotA = 0x7f0d01ae;

    public static int layoutSlotB = 0x7f0d01af;

    public static int layoutSlotC = 0x7f0d01b1;

    public static int layoutSlotD = 0x7f0d01b2;

    public static int layoutSlotE = 0x7f0d01b5;

    public static int layoutSlotF = 0x7f0d01b6;

    public static int layoutSlotG = 0x7f0d01b7;

    public static int layoutSlotH = 0x7f0d01b8;

    public static int layoutSlotI = 0x7f0d01b9;

    public static int layoutSlotJ = 0x7f0d01ba;

    public static int layoutSlotK = 0x7f0d01bb;

    public static int layoutSlotL = 0x7f0d01bc;

    public static int layoutSlotM = 0x7f0d01bd;

    public static int layoutSlotN = 0x7f0d01be;

    public static int layoutSlotO = 0x7f0d01c0;

    public static int layoutSlotP = 0x7f0d01c1;

    public static int layoutSlotQ = 0x7f0d01c2;

    public static int layoutSlotR = 0x7f0d01cd;

    public static int layoutSlotS = 0x7f0d01ce;

    public static int layoutSlotT = 0x7f0d01cf;

    public static int layoutSlotU = 0x7f0d01d0;
}
