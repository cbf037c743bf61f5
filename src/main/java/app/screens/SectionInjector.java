/*
 * Static setters write the analytics listener, string formatter, support launcher, theme store and
 * insets tracker into a SectionFragment's protected fields.
 */
package app.screens;

import app.ui.WindowInsetsTracker;

import dk.zalroza.rema1000.analytics.AnalyticsListener;
import dk.zalroza.rema1000.view.theme.ThemeStore;

import language.LanguageCenter;
import support.SupportLauncher;

import dagger.MembersInjector;

public abstract class SectionInjector implements MembersInjector {

    public static void setAnalyticsTracker(SectionFragment instance, AnalyticsListener analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void setStringFormatter(SectionFragment instance, LanguageCenter stringFormatter) {
        instance.stringFormatter = stringFormatter;
    }

    public static void setSupportLauncher(SectionFragment instance, SupportLauncher supportLauncher) {
        instance.supportLauncher = supportLauncher;
    }

    /**
     * onCreateView throws when this field is still null, so this setter must run before the first
     * view is created.
     */
    public static void setThemeProvider(SectionFragment instance, ThemeStore themeProvider) {
        instance.themeProvider = themeProvider;
    }

    /**
     * Must be set before a ConstraintLayout root subscribes to it in onCreateView.
     */
    public static void setInsetsTracker(SectionFragment instance, WindowInsetsTracker insetsTracker) {
        instance.insetsTracker = insetsTracker;
    }
}
