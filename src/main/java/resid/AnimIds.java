/*
 * Holds public non-final static int fields that any code can reassign.
 */
package resid;

public abstract class AnimIds {
    public static int m3_side_sheet_enter_from_left = 2131427332;
    public static int m3_side_sheet_enter_from_right = 2131427335;
}
