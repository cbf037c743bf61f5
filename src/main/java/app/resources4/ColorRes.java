/*
 * Named int values held as public static fields of an abstract class with no other members. The
 * fields are not final, so they are not compile-time constants: they cannot serve as switch case
 * labels or annotation arguments, and any code can reassign them.
 */
package app.resources4;

public abstract class ColorRes {

    /**
     * The Extra group is declared first but holds the higher values, which continue just above
     * colorSlotZ.
     */
    public static int colorExtraA = 0x7f0603a2;

    public static int colorExtraB = 0x7f0603a4;

    public static int colorExtraC = 0x7f0603a7;

    public static int colorExtraD = 0x7f0603a9;

    public static int colorExtraE = 0x7f0603aa;

    public static int colorExtraF = 0x7f0603ac;

    public static int colorExtraG = 0x7f0603ad;

    public static int colorExtraH = 0x7f0603ae;

    /**
     * Values are distinct and rise from colorSlotA through colorSlotZ and on to colorExtraH.
     */
    public static int colorSlotA = 0x7f060381;

    public static int colorSlotB = 0x7f060382;

    public static int colorSlotC = 0x7f060383;

    public static int colorSlotD = 0x7f060384;

    public static int colorSlotE = 0x7f060385;

    public static int colorSlotF = 0x7f060386;

    public static int colorSlotG = 0x7f060387;

    public static int colorSlotH = 0x7f060388;

    public static int colorSlotI = 0x7f060389;

    public static int colorSlotJ = 0x7f06038a;

    public static int colorSlotK = 0x7f06038b;

    public static int colorSlotL = 0x7f06038c;

    public static int colorSlotM = 0x7f06038d;

    public static int colorSlotN = 0x7f06038e;

    public static int colorSlotO = 0x7f06038f;

    public static int colorSlotP = 0x7f060390;

    public static int colorSlotQ = 0x7f060391;

    public static int colorSlotR = 0x7f060392;

    public static int colorSlotS = 0x7f060393;

    public static int colorSlotT = 0x7f060394;

    public static int colorSlotU = 0x7f060395;

    public static int colorSlotV = 0x7f060396;

    public static int colorSlotW = 0x7f060398;

    public static int colorSlotX = 0x7f06039f;

    public static int colorSlotY = 0x7f0603a0;

    public static int colorSlotZ = 0x7f0603a1;
}
