package dk.zalroza.rema1000.widget;

import markup.MarkupFormatter;

import language.LanguageCenter;

import dagger.MembersInjector;

/**
 * Each setter writes one DisclaimerView field directly; the setter names do not match the fields
 * they assign.
 */
public abstract class DisclaimerViewMembersInjector implements
        MembersInjector {

    public static void setStyleProvider(DisclaimerView target,
            MarkupFormatter textRenderer) {
        target.textFormatter = textRenderer;
    }

    public static void setResourceProvider(DisclaimerView target,
            LanguageCenter localizer) {
        target.localizer = localizer;
    }
}
