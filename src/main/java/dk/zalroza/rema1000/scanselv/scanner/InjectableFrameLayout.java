/*
 * Base FrameLayout that plugs into Hilt's view component. Construction calls inject(), which
 * lazily creates a ViewComponentManager, takes its component, casts it to
 * ScannerMLKitViewComponent and injects this view through it. The injected flag limits injection
 * to a single pass.
 */
package dk.zalroza.rema1000.scanselv.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import injectors.ScannerMLKitViewComponent;

import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableFrameLayout extends FrameLayout implements GeneratedComponentManagerHolder {

    private ViewComponentManager viewComponentManager;
    private boolean injected;

    InjectableFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        // This runs inside the superclass constructor chain of any subclass, so overrides of
        // inject or createComponentManager execute before the subclass's own fields are
        // initialised.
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
            // The flag is set before injecting, so any later call to inject() does nothing.
            injected = true;
            ((ScannerMLKitViewComponent)generatedComponent()).injectScannerMLKitView(UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
