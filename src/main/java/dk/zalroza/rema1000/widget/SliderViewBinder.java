/*
 * Holds a Dagger-style static setter that puts a LanguageCenter into the textFormatter field of
 * SliderView.
 */
package dk.zalroza.rema1000.widget;

import language.LanguageCenter;

import dagger.MembersInjector;

public abstract class SliderViewBinder implements MembersInjector {
    public static void setTextFormatter(SliderView instance,
                                        LanguageCenter textFormatter) {
        instance.textFormatter = textFormatter;
    }
}
