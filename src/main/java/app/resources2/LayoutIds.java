package app.resources2;

/**
 * Non-final static ints: callers read the current value at run time. They cannot be used where
 * Java requires a constant, such as case labels or annotation arguments.
 */
public abstract class LayoutIds {
    public static int layout1 = 2131558428;
    public static int layout2 = 2131558432;
    public static int layout3 = 2131558667;
    public static int layout4 = 2131558668;
    public static int layout5 = 2131558669;
    public static int layout6 = 2131558670;
    public static int layout7 = 2131558671;
    public static int layout8 = 2131558672;
    public static int layout9 = 2131558685;
    public static int layout10 = 2131558686;
    public static int layout11 = 2131558687;
    public static int layout12 = 2131558688;
    public static int layout13 = 2131558689;
    public static int layout14 = 2131558690;
    public static int layout15 = 2131558691;
    public static int layout16 = 2131558692;
    public static int layout17 = 2131558693;
    public static int layout18 = 2131558694;
    public static int layout19 = 2131558695;
    public static int layout20 = 2131558696;
    public static int layout21 = 2131558697;
    public static int layout22 = 2131558698;
    public static int layout23 = 2131558699;
    public static int layout24 = 2131558700;
    public static int layout25 = 2131558701;
}
