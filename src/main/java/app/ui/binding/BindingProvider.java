package app.ui.binding;

import app.config.ScreenConfig;

/**
 * Components that hand out a ScreenConfig through getBinder.
 */
public interface BindingProvider extends components.BaseComponent {

    ScreenConfig getBinder();
}
