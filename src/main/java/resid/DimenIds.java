/*
 * Holds public non-final static int fields, named by component and measure, that any code can
 * reassign.
 */
package resid;

public abstract class DimenIds {
    public static int m3_comp_data_table_collapse_details_margin = 2131165278;
    public static int m3_comp_timepicker_clock_face_inner_stroke_width = 2131165280;
    public static int m3_comp_timepicker_clock_face_radius = 2131165282;
    public static int m3_comp_timepicker_clock_face_radius_offset = 2131165284;
}
