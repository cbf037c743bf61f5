/*
 * ConstraintLayout base that injects itself while being constructed: inject fetches the Hilt
 * component through a lazily created ViewComponentManager, casts it to BannerBindListener and
 * hands this view, as a BannerView, to bindBanner. The injected flag limits this to one run. Since
 * it happens inside this constructor, a subclass's field initializers and constructor body run
 * only afterwards.
 */
package dk.zalroza.rema1000.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableConstraintLayout extends ConstraintLayout implements GeneratedComponentManagerHolder  {


    private ViewComponentManager viewComponentManager;

    private boolean injected = false;

    InjectableConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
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

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Both casts fail at runtime if the component does not implement BannerBindListener or
            // the view is not a BannerView.
            BannerBindListener injector = (BannerBindListener) generatedComponent();
            injector.bindBanner((BannerView) UnsafeCasts.unsafeCast(this));
        }
    }
}
