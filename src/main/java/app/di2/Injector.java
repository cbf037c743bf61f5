package app.di2;

import support.activity.BaseSupportActivity;

/**
 * Injection entry point for activities.
 */
public interface Injector {
    /**
     * Fills the target's provider API, handler set and image input handler.
     */
    void inject(BaseSupportActivity target);
}
