/*
 * Resource ids from R of four kinds despite the class name: arrays, theme attributes, strings and
 * one color. Array ids are read with getStringArray or obtainTypedArray; the attr ids are not
 * values but keys that must be resolved against the current theme.
 */
package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class ThemeAttrs {
    public static int FILTER_ICONS = R.array.FILTER_ICONS;
    /**
     * An attr id gives its value only through Theme.resolveAttribute or obtainStyledAttributes, so
     * the same id can yield different values under different themes.
     */
    public static int FROM_TIME_ATTR = R.attr.FROM_TIME_ATTR;
    public static int TITLES = R.array.TITLES;
    public static int TITLE_KEYS = R.array.TITLE_KEYS;
    public static int TO_TIME_ATTR = R.attr.TO_TIME_ATTR;
    public static int collectBulletArgs = R.array.collectBulletArgs;
    public static int collectBulletTexts = R.array.collectBulletTexts;
    public static int deliveryBulletArgs = R.array.deliveryBulletArgs;
    public static int deliveryBulletTexts = R.array.deliveryBulletTexts;
    public static int hintTextAppearance = R.attr.hintTextAppearance;
    public static int mainTabIcons = R.array.mainTabIcons;
    public static int mainTabTitleKeys = R.array.mainTabTitleKeys;
    public static int mainTabTitles = R.array.mainTabTitles;
    public static int onboardingHeaders = R.array.onboardingHeaders;
    /**
     * The onboarding header and text arrays each come with a Default variant beside them.
     */
    public static int onboardingHeadersDefault = R.array.onboardingHeadersDefault;
    public static int onboardingTexts = R.array.onboardingTexts;
    public static int onboardingTextsDefault = R.array.onboardingTextsDefault;
    public static int primaryTitle = R.string.primaryTitle;
    public static int refreshColor = R.color.refreshColor;
    public static int secondaryTitle = R.string.secondaryTitle;
    public static int statusKeys = R.array.statusKeys;
    public static int statusValues = R.array.statusValues;
    public static int tabTitleKeys = R.array.tabTitleKeys;
    public static int tabTitles = R.array.tabTitles;
}
