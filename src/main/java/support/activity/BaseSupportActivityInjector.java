/*
 * Static methods that hand a BaseSupportActivity its provider API, its event handlers (stored
 * through setPresenters) and its image input handler, each forwarding one dependency to the
 * matching setter.
 */
package support.activity;

import java.util.Set;

import app.delivery.common.EventHandler;
import app.delivery.common.ImageInputHandler;
import app.provider.SupportProviderApi;

/**
 * Field setters for BaseSupportActivity, called by the support graph (app.di2.ComponentFactory).
 */
public final class BaseSupportActivityInjector {

    /**
     * Only the static methods are used, so no instance is ever made.
     */
    private BaseSupportActivityInjector() {}

    public static void injectProviderApi(BaseSupportActivity instance, SupportProviderApi providerApi) {
        instance.setProvider(providerApi);
    }

    public static void injectHandlers(BaseSupportActivity instance, Set<EventHandler> handlers) {
        instance.setPresenters(handlers);
    }

    public static void injectImageInputHandler(BaseSupportActivity instance, ImageInputHandler imageInputHandler) {
        instance.setImageInputHandler(imageInputHandler);
    }
}
