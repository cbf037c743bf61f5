/*
 * Adds Hilt member injection to a JobHistoryFragment subclass. Attaching through either onAttach
 * overload creates the context wrapper if needed and then injects once. The injection casts the
 * component to DeliveryHistoryInjectee and this instance to DeliveryHistoryFragment. The component
 * manager is created lazily and shared by generatedComponent, and getContext plus the layout
 * inflater wrap their contexts so the component is reachable from them.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltEntryFragmentBase extends JobHistoryFragment implements GeneratedComponentManagerHolder {
    /**
     * Wrapper built from the first base context and returned by getContext afterwards.
     */
    private ContextWrapper contextWrapper;
    /**
     * Stores isFragmentGetContextFixDisabled; when true, getContext returns the wrapper even
     * without a base context.
     */
    private boolean contextFixApplied;

    /**
     * volatile so the double-checked read in componentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    private final Object lock = new Object();

    /**
     * Turned on before the injection call, so the second onAttach path in the same attach skips
     * it.
     */
    private boolean injected = false;

    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The lock is taken only while no manager exists, and the second check keeps creation to
        // one instance.
        if (this.componentManagerInstance == null) {
            synchronized(this.lock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    /**
     * Creates the component manager. This method can be overridden by subclasses to use a custom instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The runtime-checked cast means only DeliveryHistoryFragment instances can be injected here.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((DeliveryHistoryInjectee)generatedComponent()).injectHistoryFragment((DeliveryHistoryFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // When detached, returns null unless the flag permits handing out the wrapper.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a later attach names a different activity than the one the wrapper was built
        // for.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }
}
