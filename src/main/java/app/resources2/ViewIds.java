package app.resources2;

/**
 * Each field is a plain static int, not final. Readers pick up the current value at run time
 * rather than a copy inlined at compile time. Nothing here stops other code from reassigning a
 * field.
 */
public abstract class ViewIds {
    public static int viewExtra1 = 2131363751;
    public static int viewExtra2 = 2131363752;
    public static int viewExtra3 = 2131363753;
    public static int viewExtra4 = 2131363754;
    public static int viewExtra5 = 2131363755;
    public static int viewExtra6 = 2131363756;
    public static int viewExtra7 = 2131363757;
    public static int viewExtra8 = 2131363758;
    public static int viewExtra9 = 2131363759;
    public static int viewExtra10 = 2131363762;
    public static int viewExtra11 = 2131363763;
    public static int viewExtra12 = 2131363765;
    public static int viewExtra13 = 2131363766;
    public static int viewExtra14 = 2131363767;
    public static int viewExtra15 = 2131363768;
    public static int viewExtra16 = 2131363769;
    public static int viewExtra17 = 2131363770;
    public static int viewExtra18 = 2131363771;
    public static int viewExtra19 = 2131363772;
    public static int viewExtra20 = 2131363773;
    public static int viewExtra21 = 2131363853;
    public static int viewExtra22 = 2131363854;
    public static int viewExtra23 = 2131363855;
    /**
     * Declaration order carries no meaning. Each initialiser is an independent literal, so fields
     * can be reordered or grouped without changing any value.
     */
    public static int view1 = 2131362690;
    public static int view2 = 2131362691;
    public static int view3 = 2131362693;
    public static int view4 = 2131363728;
    public static int view5 = 2131363729;
    public static int view6 = 2131363730;
    public static int view7 = 2131363731;
    public static int view8 = 2131363732;
    public static int view9 = 2131363733;
    public static int view10 = 2131363734;
    public static int view11 = 2131363735;
    public static int view12 = 2131363736;
    public static int view13 = 2131363737;
    public static int view14 = 2131363738;
    public static int view15 = 2131363739;
    public static int view16 = 2131363740;
    public static int view17 = 2131363741;
    public static int view18 = 2131363742;
    public static int view19 = 2131363743;
    public static int view20 = 2131363744;
    public static int view21 = 2131363745;
    public static int view22 = 2131363746;
    public static int view23 = 2131363747;
    public static int view24 = 2131363748;
    public static int view25 = 2131363749;
    public static int view26 = 2131363750;
}
