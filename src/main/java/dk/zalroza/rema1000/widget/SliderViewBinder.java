package dk.zalroza.rema1000.widget;

import localization.LanguageCenter;

import r4.b_2;

public abstract class SliderViewBinder implements b_2 {
    /**
     * Writes the field straight onto the SliderView, with no check.
     */
    public static void setTextFormatter(SliderView instance,
                                        LanguageCenter textFormatter) {
        instance.textFormatter = textFormatter;
    }
}
