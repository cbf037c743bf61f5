/*
 * Static setters that fill a DisclaimerView's markup formatter and localizer; the abstract class
 * is never instantiated here.
 */
package dk.zalroza.rema1000.widget;

import markup.MarkupFormatter;

import language.LanguageCenter;

import dagger.MembersInjector;

/**
 * Each setter writes one DisclaimerView field directly.
 */
public abstract class DisclaimerViewMembersInjector implements
        MembersInjector {

    public static void setTextFormatter(DisclaimerView target,
            MarkupFormatter textFormatter) {
        target.textFormatter = textFormatter;
    }

    public static void setLocalizer(DisclaimerView target,
            LanguageCenter localizer) {
        target.localizer = localizer;
    }
}
