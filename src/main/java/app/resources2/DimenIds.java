/*
 * Dimension id constants: eight fixed integer literals followed by seven fields read from R.dimen.
 */
package app.resources2;

import dk.zalroza.rema1000.R;

public abstract class DimenIds {
    /**
     * The literals stay as written in source, whereas the R-based fields below take whatever value
     * the build generates for each named dimension.
     */
    public static int dimen1 = 2131166143;
    public static int dimen2 = 2131166153;
    public static int dimen3 = 2131166154;
    public static int dimen4 = 2131166155;
    public static int dimen5 = 2131166157;
    public static int dimen6 = 2131166159;
    public static int dimen7 = 2131166160;
    public static int dimen8 = 2131166173;

    public static int actionViewMinHeight = R.dimen.actionViewMinHeight;
    public static int disclaimerIconSize = R.dimen.disclaimerIconSize;
    public static int disclaimerPadding = R.dimen.disclaimerPadding;
    public static int image_attachment_spacing = R.dimen.image_attachment_spacing;
    public static int itemSpacing = R.dimen.itemSpacing;
    public static int supportChatItemWidthFraction = R.dimen.supportChatItemWidthFraction;
    public static int supportFormFieldMargin = R.dimen.supportFormFieldMargin;
}
