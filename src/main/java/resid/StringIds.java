/*
 * Holds public non-final static int fields that any code can reassign. The named mtrl_picker
 * fields sit among the res_ fields, and the whole list rises in value in declaration order, so a
 * field added here should go where its value fits.
 */
package resid;

public abstract class StringIds {
    public static int res_7f1300e3 = 2131951843;
    public static int res_7f1300e4 = 2131951844;
    public static int res_7f1300e5 = 2131951845;
    public static int res_7f1300e6 = 2131951846;
    public static int res_7f1300e7 = 2131951847;
    public static int mtrl_picker_cancel = 2131951848;
    public static int mtrl_picker_confirm = 2131951849;
    public static int res_7f1300ea = 2131951850;
    public static int mtrl_picker_invalid_format = 2131951852;
    public static int mtrl_picker_toggle_to_calendar_input_mode = 2131951855;
    public static int mtrl_picker_toggle_to_day_selection = 2131951856;
    public static int mtrl_picker_toggle_to_text_input_mode = 2131951857;
    public static int res_7f1300f2 = 2131951858;
    public static int res_7f1300f3 = 2131951859;
}
