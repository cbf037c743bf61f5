/*
 * Named int values kept as non-final public static fields of an abstract class with no other
 * members, so none is a compile-time constant and any code can reassign one. Fields are declared
 * in name order, each base field followed by its Alt partner where one exists. No two fields share
 * a value.
 */
package app.resources4;

public abstract class IdRes2 {

    /**
     * idExtraA through idExtraP each have an Alt partner; idExtraQ through idExtraZ have none.
     */
    public static int idExtraA = 0x7f0a063e;

    /**
     * Every Alt value sits above every base value in this class.
     */
    public static int idExtraAAlt = 0x7f0a0677;

    public static int idExtraB = 0x7f0a063f;

    public static int idExtraBAlt = 0x7f0a0678;

    public static int idExtraC = 0x7f0a0640;

    public static int idExtraCAlt = 0x7f0a0679;

    public static int idExtraD = 0x7f0a0641;

    public static int idExtraDAlt = 0x7f0a067a;

    public static int idExtraE = 0x7f0a0642;

    public static int idExtraEAlt = 0x7f0a067b;

    public static int idExtraF = 0x7f0a0643;

    public static int idExtraFAlt = 0x7f0a067c;

    public static int idExtraG = 0x7f0a0644;

    public static int idExtraGAlt = 0x7f0a067e;

    public static int idExtraH = 0x7f0a0645;

    public static int idExtraHAlt = 0x7f0a067f;

    /**
     * idExtraI skips one value after idExtraH; otherwise idExtraA to idExtraZ rise one at a time.
     */
    public static int idExtraI = 0x7f0a0647;

    public static int idExtraIAlt = 0x7f0a0680;

    public static int idExtraJ = 0x7f0a0648;

    /**
     * idExtraJAlt through idExtraPAlt sit in a separate, higher run than idExtraAAlt through
     * idExtraIAlt.
     */
    public static int idExtraJAlt = 0x7f0a08aa;

    public static int idExtraK = 0x7f0a0649;

    public static int idExtraKAlt = 0x7f0a08ab;

    public static int idExtraL = 0x7f0a064a;

    public static int idExtraLAlt = 0x7f0a08ac;

    public static int idExtraM = 0x7f0a064b;

    public static int idExtraMAlt = 0x7f0a08ad;

    public static int idExtraN = 0x7f0a064c;

    public static int idExtraNAlt = 0x7f0a08ae;

    public static int idExtraO = 0x7f0a064d;

    public static int idExtraOAlt = 0x7f0a08af;

    public static int idExtraP = 0x7f0a064e;

    public static int idExtraPAlt = 0x7f0a08b0;

    /**
     * From here the base values continue their run straight up to idExtraZ, with no Alt fields
     * alongside.
     */
    public static int idExtraQ = 0x7f0a064f;

    public static int idExtraR = 0x7f0a0650;

    public static int idExtraS = 0x7f0a0651;

    public static int idExtraT = 0x7f0a0652;

    public static int idExtraU = 0x7f0a0653;

    public static int idExtraV = 0x7f0a0654;

    public static int idExtraW = 0x7f0a0655;

    public static int idExtraX = 0x7f0a0656;

    public static int idExtraY = 0x7f0a0657;

    public static int idExtraZ = 0x7f0a0658;

    /**
     * Every idSlot letter has an Alt. The base values start far lower than the Alt values, which
     * run up to just below idExtraAAlt.
     */
    public static int idSlotA = 0x7f0a006b;

    public static int idSlotAAlt = 0x7f0a065a;

    public static int idSlotB = 0x7f0a006c;

    public static int idSlotBAlt = 0x7f0a065b;

    public static int idSlotC = 0x7f0a006d;

    public static int idSlotCAlt = 0x7f0a065c;

    public static int idSlotD = 0x7f0a006e;

    public static int idSlotDAlt = 0x7f0a065e;

    public static int idSlotE = 0x7f0a006f;

    public static int idSlotEAlt = 0x7f0a065f;

    public static int idSlotF = 0x7f0a0070;

    public static int idSlotFAlt = 0x7f0a0660;

    public static int idSlotG = 0x7f0a0071;

    public static int idSlotGAlt = 0x7f0a0662;

    public static int idSlotH = 0x7f0a0072;

    public static int idSlotHAlt = 0x7f0a0663;

    public static int idSlotI = 0x7f0a0073;

    public static int idSlotIAlt = 0x7f0a0664;

    public static int idSlotJ = 0x7f0a0074;

    public static int idSlotJAlt = 0x7f0a0665;

    public static int idSlotK = 0x7f0a0075;

    public static int idSlotKAlt = 0x7f0a0666;

    public static int idSlotL = 0x7f0a0076;

    public static int idSlotLAlt = 0x7f0a0667;

    public static int idSlotM = 0x7f0a0077;

    public static int idSlotMAlt = 0x7f0a0669;

    public static int idSlotN = 0x7f0a0078;

    public static int idSlotNAlt = 0x7f0a066a;

    public static int idSlotO = 0x7f0a0079;

    public static int idSlotOAlt = 0x7f0a066b;

    /**
     * idSlotP to R begin a new run after idSlotA to O. S, then T to V, then W to Z each jump
     * again, and W to Z end just below idExtraA.
     */
    public static int idSlotP = 0x7f0a00bd;

    public static int idSlotPAlt = 0x7f0a066c;

    public static int idSlotQ = 0x7f0a00be;

    public static int idSlotQAlt = 0x7f0a066d;

    public static int idSlotR = 0x7f0a00bf;

    public static int idSlotRAlt = 0x7f0a066e;

    public static int idSlotS = 0x7f0a0397;

    public static int idSlotSAlt = 0x7f0a066f;

    public static int idSlotT = 0x7f0a0471;

    public static int idSlotTAlt = 0x7f0a0670;

    public static int idSlotU = 0x7f0a0472;

    public static int idSlotUAlt = 0x7f0a0671;

    public static int idSlotV = 0x7f0a0473;

    public static int idSlotVAlt = 0x7f0a0672;

    public static int idSlotW = 0x7f0a063a;

    public static int idSlotWAlt = 0x7f0a0673;

    public static int idSlotX = 0x7f0a063b;

    public static int idSlotXAlt = 0x7f0a0674;

    public static int idSlotY = 0x7f0a063c;

    public static int idSlotYAlt = 0x7f0a0675;

    public static int idSlotZ = 0x7f0a063d;

    public static int idSlotZAlt = 0x7f0a0676;
}
