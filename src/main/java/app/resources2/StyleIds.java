/*
 * Nine style id constants as fixed literals plus one field read from the attribute table.
 */
package app.resources2;

import dk.zalroza.rema1000.R;

public abstract class StyleIds {
    public static int style1 = 2130969828;
    public static int style2 = 2130969835;
    public static int style3 = 2130969837;
    public static int style4 = 2130969842;
    public static int style5 = 2130969844;
    public static int style6 = 2130969870;
    public static int style7 = 2130969874;
    public static int style8 = 2130969876;
    public static int style9 = 2130969877;

    /**
     * Reads R.attr, not R.style, so it holds an attribute id.
     */
    public static int actionViewBackgroundColor = R.attr.actionViewBackgroundColor;
}
