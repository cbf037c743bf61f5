/*
 * Exposes colour-related resource ids as public, non-final static ints assigned from R when the
 * class loads; most are colour resources, but two are theme attributes.
 */
package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class ColorIds {
    public static int D_grey1 = R.color.D_grey1;
    public static int NOTIFICATION_COLOR = R.color.NOTIFICATION_COLOR;
    /**
     * This is R.attr, not R.color: the id names a theme attribute, so resolve it through the theme
     * before use instead of passing it to getColor.
     */
    public static int clusterText = R.attr.clusterText;
    public static int completedColor = R.color.completedColor;
    public static int deliveryArea = R.color.deliveryArea;
    public static int deliveryTabBarColor = R.color.deliveryTabBarColor;
    public static int expanded_icon_tint = R.color.expanded_icon_tint;
    public static int header_button_icon = R.color.header_button_icon;
    public static int job_cell_inactive_tint = R.color.job_cell_inactive_tint;
    public static int negative_background = R.color.negative_background;
    public static int negative_text = R.color.negative_text;
    public static int positive_background = R.color.positive_background;
    public static int positive_text = R.color.positive_text;
    public static int progress_inactive = R.color.progress_inactive;
    public static int supportWidgetBackground = R.color.supportWidgetBackground;
    public static int swipeHintTint = R.color.swipeHintTint;
    /**
     * Another theme attribute id; resolve it the same way as clusterText.
     */
    public static int tabText = R.attr.tabText;
    public static int tag_badge_background = R.color.tag_badge_background;
    public static int toolbarCollapsed = R.color.toolbarCollapsed;
    public static int toolbarExpanded = R.color.toolbarExpanded;
    public static int total_background = R.color.total_background;
    public static int total_background_pressed = R.color.total_background_pressed;
}
