/*
 * Attribute id constants: six fixed integer literals and four fields read from R.attr.
 */
package app.resources2;

import dk.zalroza.rema1000.R;

public abstract class AttrIds {
    /**
     * These literals stay as written; only the R fields below follow the generated table.
     */
    public static int attr1 = 2130772016;
    public static int attr2 = 2130772017;
    public static int attr3 = 2130772018;
    public static int attr4 = 2130772019;
    public static int attr5 = 2130772020;
    public static int attr6 = 2130772021;

    public static int color2 = R.attr.color2;
    public static int color7 = R.attr.color7;
    public static int otherMessageTextAppearance = R.attr.otherMessageTextAppearance;
    public static int userMessageTextAppearance = R.attr.userMessageTextAppearance;
}
