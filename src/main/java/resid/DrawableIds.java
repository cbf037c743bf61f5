/*
 * Holds public non-final static int fields that any code can reassign; the values rise in
 * declaration order.
 */
package resid;

public abstract class DrawableIds {
    public static int res_7f080091 = 2131230865;
    public static int res_7f080092 = 2131230866;
    public static int res_7f080093 = 2131230867;
    public static int res_7f080095 = 2131230869;
    public static int res_7f080096 = 2131230870;
    public static int res_7f080097 = 2131230871;
    public static int res_7f080098 = 2131230872;
    public static int res_7f080099 = 2131230873;
    public static int res_7f08009a = 2131230874;
}
