package app.resources2;

/**
 * Fields are not final, so callers read them at run time instead of inlining them.
 */
public abstract class AttrIds {
    public static int attr1 = 2130772016;
    public static int attr2 = 2130772017;
    public static int attr3 = 2130772018;
    public static int attr4 = 2130772019;
    public static int attr5 = 2130772020;
    public static int attr6 = 2130772021;
}
