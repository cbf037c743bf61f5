/*
 * Named int values held as non-final public static fields of an abstract class with no other
 * members. Because they are not final they are not compile-time constants, so they cannot be used
 * as switch labels, and any code can reassign them.
 */
package app.resources4;

public abstract class DimenRes {

    /**
     * Values are distinct and rise from dimenSlotA to dimenSlotU, with gaps between some
     * neighbours.
     */
    public static int dimenSlotA = 0x7f070428;

    public static int dimenSlotB = 0x7f070432;

    public static int dimenSlotC = 0x7f070433;

    public static int dimenSlotD = 0x7f070435;

    public static int dimenSlotE = 0x7f07043a;

    public static int dimenSlotF = 0x7f07043b;

    public static int dimenSlotG = 0x7f07043c;

    public static int dimenSlotH = 0x7f07043d;

    public static int dimenSlotI = 0x7f07043e;

    public static int dimenSlotJ = 0x7f07043f;

    public static int dimenSlotK = 0x7f070440;

    public static int dimenSlotL = 0x7f070442;

    public static int dimenSlotM = 0x7f070443;

    public static int dimenSlotN = 0x7f070444;

    public static int dimenSlotO = 0x7f070445;

    public static int dimenSlotP = 0x7f070446;

    public static int dimenSlotQ = 0x7f070447;

    public static int dimenSlotR = 0x7f070448;

    public static int dimenSlotS = 0x7f070449;

    public static int dimenSlotT = 0x7f07044a;

    public static int dimenSlotU = 0x7f07044b;
}
