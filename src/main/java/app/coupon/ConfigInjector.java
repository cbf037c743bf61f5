package app.coupon;

import daggerutil.FieldInjector;

import markup.MarkupFormatter;

public abstract class ConfigInjector implements FieldInjector {
    /**
     * Stores the formatter in boldWrench, so that field must not be private.
     */
    public static void setSettings(OrderCreatedCollectFragment instance, MarkupFormatter markupFormatter) {
        instance.boldWrench = markupFormatter;
    }
}
