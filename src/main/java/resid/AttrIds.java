/*
 * Holds public non-final static int fields that any code can reassign.
 */
package resid;

public abstract class AttrIds {
    public static int res_7f01000c = 2130771980;
    public static int res_7f01000d = 2130771981;
}
