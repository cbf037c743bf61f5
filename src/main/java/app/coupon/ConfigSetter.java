/*
 * Static helper that stores a RemaConfig into a WorldlinePaymentFragment's config field during
 * member injection.
 */
package app.coupon;

import dagger.MembersInjector;

import dk.zalroza.rema1000.config.RemaConfig;

public abstract class ConfigSetter implements MembersInjector {
    public static void setConfig(WorldlinePaymentFragment instance, RemaConfig remaConfig) {
        instance.config = remaConfig;
    }
}
