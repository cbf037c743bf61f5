/*
 * Static helper that assigns a MarkupFormatter to an OrderCreatedCollectFragment's boldWrench
 * field during member injection.
 */
package app.coupon;

import dagger.MembersInjector;

import markup.MarkupFormatter;

public abstract class ConfigInjector implements MembersInjector {
    public static void setBoldWrench(OrderCreatedCollectFragment instance, MarkupFormatter boldWrench) {
        instance.boldWrench = boldWrench;
    }
}
