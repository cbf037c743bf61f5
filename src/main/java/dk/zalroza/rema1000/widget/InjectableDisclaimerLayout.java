/*
 * LinearLayout base for DisclaimerView that injects itself from its constructor. The component
 * comes from a ViewComponentManager created on first use, is cast to DisclaimerViewInjector, and
 * receives this view; the injected flag keeps repeat calls from injecting twice. Subclass field
 * initializers run after this constructor, so anything they assign replaces what injection set.
 */
package dk.zalroza.rema1000.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableDisclaimerLayout extends LinearLayout implements GeneratedComponentManagerHolder {

    private ViewComponentManager viewComponentManager;

    private boolean injected = false;

    InjectableDisclaimerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inject();
    }

    @Override
    public final ViewComponentManager componentManager() {
        if (viewComponentManager == null) {
            viewComponentManager = createComponentManager();
        }
        return viewComponentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component lacks this interface or the view is not a
            // DisclaimerView.
            DisclaimerViewInjector injector = (DisclaimerViewInjector) generatedComponent();
            injector.injectDisclaimerView((DisclaimerView) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
