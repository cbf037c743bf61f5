/*
 * Holds drawable resource ids as public static ints assigned from R.drawable at class load; since
 * they are not final, any code can reassign one and every later reader sees the new id.
 */
package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class DrawableRes {
    public static int bottomSheetBackground = R.drawable.bottom_sheet_background;
    public static int immediateIcon = R.drawable.immediate_icon;
    public static int onboardingFirstBackground = R.drawable.onboarding_first_background;
    public static int onboardingSecondBackground = R.drawable.onboarding_second_background;
    public static int optionOffCheckBackground = R.drawable.option_off_check_background;
    public static int optionOffImage = R.drawable.option_off_image;
    public static int optionOnImage = R.drawable.option_on_image;
    public static int permission_allow = R.drawable.permission_allow;
    public static int scheduledIcon = R.drawable.scheduled_icon;
}
