/*
 * Holds public non-final static int fields that any code can reassign.
 */
package resid;

public abstract class ColorIds {
    public static int res_7f060024 = 2131099684;
    public static int res_7f060026 = 2131099686;
    public static int res_7f060027 = 2131099687;
}
