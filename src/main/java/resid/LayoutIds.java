/*
 * Holds public non-final static int fields that any code can reassign; the values rise in
 * declaration order.
 */
package resid;

public abstract class LayoutIds {
    public static int res_7f0d002e = 2131558446;
    public static int res_7f0d0031 = 2131558449;
    public static int mtrl_picker_dialog = 2131558450;
    public static int res_7f0d0033 = 2131558451;
    public static int mtrl_picker_fullscreen = 2131558452;
    public static int res_7f0d0035 = 2131558453;
    public static int mtrl_picker_text_input_date = 2131558454;
}
