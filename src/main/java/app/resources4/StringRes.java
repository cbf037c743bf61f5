/*
 * Named int values held as public static fields of an abstract class with no other members. The
 * fields are not final, so they are not compile-time constants: they cannot be switch case labels
 * or annotation arguments, and any code can reassign them.
 */
package app.resources4;

public abstract class StringRes {

    /**
     * stringExtraA through stringExtraW form one unbroken run, each value one above the previous.
     */
    public static int stringExtraA = 0x7f1309fb;

    public static int stringExtraB = 0x7f1309fc;

    public static int stringExtraC = 0x7f1309fd;

    public static int stringExtraD = 0x7f1309fe;

    public static int stringExtraE = 0x7f1309ff;

    public static int stringExtraF = 0x7f130a00;

    public static int stringExtraG = 0x7f130a01;

    public static int stringExtraH = 0x7f130a02;

    public static int stringExtraI = 0x7f130a03;

    public static int stringExtraJ = 0x7f130a04;

    public static int stringExtraK = 0x7f130a05;

    public static int stringExtraL = 0x7f130a06;

    public static int stringExtraM = 0x7f130a07;

    public static int stringExtraN = 0x7f130a08;

    public static int stringExtraO = 0x7f130a09;

    public static int stringExtraP = 0x7f130a0a;

    public static int stringExtraQ = 0x7f130a0b;

    public static int stringExtraR = 0x7f130a0c;

    public static int stringExtraS = 0x7f130a0d;

    public static int stringExtraT = 0x7f130a0e;

    public static int stringExtraU = 0x7f130a0f;

    public static int stringExtraV = 0x7f130a10;

    public static int stringExtraW = 0x7f130a11;

    /**
     * The Slot group holds the lower values. They are distinct and rise from stringSlotA to
     * stringSlotZ, whose value sits one below stringExtraA.
     */
    public static int stringSlotA = 0x7f1300c0;

    public static int stringSlotB = 0x7f130338;

    public static int stringSlotC = 0x7f13072d;

    public static int stringSlotD = 0x7f13072e;

    public static int stringSlotE = 0x7f13072f;

    public static int stringSlotF = 0x7f130730;

    public static int stringSlotG = 0x7f130731;

    public static int stringSlotH = 0x7f130732;

    public static int stringSlotI = 0x7f130734;

    public static int stringSlotJ = 0x7f130735;

    public static int stringSlotK = 0x7f130736;

    public static int stringSlotL = 0x7f13073a;

    public static int stringSlotM = 0x7f13073c;

    public static int stringSlotN = 0x7f13073d;

    public static int stringSlotO = 0x7f13073e;

    public static int stringSlotP = 0x7f13073f;

    public static int stringSlotQ = 0x7f130741;

    public static int stringSlotR = 0x7f130742;

    public static int stringSlotS = 0x7f130744;

    public static int stringSlotT = 0x7f130745;

    public static int stringSlotU = 0x7f130746;

    public static int stringSlotV = 0x7f13074a;

    public static int stringSlotW = 0x7f13074b;

    public static int stringSlotX = 0x7f13074d;

    /**
     * stringSlotY and stringSlotZ jump well above stringSlotX, close to the Extra run.
     */
    public static int stringSlotY = 0x7f1309ea;

    public static int stringSlotZ = 0x7f1309fa;
}
