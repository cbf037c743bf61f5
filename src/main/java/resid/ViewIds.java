/*
 * Holds public non-final static int fields that any code can reassign. The list rises in value in
 * declaration order.
 */
package resid;

public abstract class ViewIds {
    public static int res_7f0a010f = 2131362063;
    public static int res_7f0a0110 = 2131362064;
    public static int mtrl_picker_cancel_button = 2131362068;
    public static int mtrl_picker_confirm_button = 2131362069;
    public static int mtrl_picker_header_toggle = 2131362070;
    public static int mtrl_picker_text_input_date = 2131362077;
    public static int time_picker = 2131362554;
    public static int trackBack = 2131362629;
    public static int trackFront = 2131362630;
    public static int weekday_label = 2131362700;
    public static int weekday_name = 2131362701;
    public static int weekday_name_container = 2131362702;
    public static int weekday_spinner = 2131362703;
    /**
     * weekdayLabel0 to weekdayLabel6 hold consecutive values from 2131362856 to 2131362862, and
     * weekdayLabels follows at 2131362863.
     */
    public static int weekdayLabel0 = 2131362856;
    public static int weekdayLabel1 = 2131362857;
    public static int weekdayLabel2 = 2131362858;
    public static int weekdayLabel3 = 2131362859;
    public static int weekdayLabel4 = 2131362860;
    public static int weekdayLabel5 = 2131362861;
    public static int weekdayLabel6 = 2131362862;
    public static int weekdayLabels = 2131362863;
}
