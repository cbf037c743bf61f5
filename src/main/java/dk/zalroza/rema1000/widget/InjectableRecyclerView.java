/*
 * Base RecyclerView for Hilt injection: the constructor runs inject once, which asks the lazily
 * created view component manager for the generated component and passes this view to it.
 */
package dk.zalroza.rema1000.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableRecyclerView extends RecyclerView implements GeneratedComponentManagerHolder {

    private ViewComponentManager viewComponentManager;
    private boolean injected;


    /**
     * Package-private, so only subclasses in this package can extend it.
     */
    InjectableRecyclerView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        inject();
    }

    @Override
    public final ViewComponentManager componentManager() {
        // Created on first use and cached, so every call returns the same manager.
        if (viewComponentManager == null) {
            viewComponentManager = createComponentManager();
        }
        return viewComponentManager;
    }


    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    // Runs the generated injector only once per instance
    protected void inject() {
        // The flag makes repeated calls, such as ones from subclasses, do nothing.
        if (!injected) {
            injected = true;
            ((GarveVikItemListListener) generatedComponent())
                    .onItemListChanged((GarveVikItemList) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
