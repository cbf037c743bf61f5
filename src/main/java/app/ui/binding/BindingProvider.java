/*
 * Component contract that exposes the screen's ScreenConfig through getBinder.
 */
package app.ui.binding;

import app.config.ScreenConfig;

public interface BindingProvider extends app.component.BaseComponent {

    ScreenConfig getBinder();
}
