/*
 * Adds Hilt member injection to a SectionFragment with a view binding. Both onAttach overloads
 * ensure the context wrapper and then inject, and the injected flag limits injection to one run.
 * The run casts the component to DeliveryListInjectee and this instance to
 * DeliveryJobDetailsFragment. A lazily created component manager supplies generatedComponent, and
 * getContext and the layout inflater return component-aware wrappers.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import androidx.viewbinding.ViewBinding;
import app.screens.SectionFragment;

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

abstract class HiltFragmentBase<TBinding extends ViewBinding> extends SectionFragment<TBinding, SectionFragment.SectionHost> implements GeneratedComponentManagerHolder {
    /**
     * Created from the first base context and reused by getContext for the fragment's lifetime.
     */
    private ContextWrapper contextWrapper;
    /**
     * Result of isFragmentGetContextFixDisabled; it controls whether getContext returns the
     * wrapper once the base context is null.
     */
    private boolean contextFixApplied;

    /**
     * volatile so threads skipping the lock still see a completely constructed manager.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    private final Object lock = new Object();

    /**
     * Prevents double injection, since attaching reaches inject from both onAttach overloads.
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
        // Double-checked locking: no lock once set, and only one manager is created during the
        // first concurrent calls.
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
     * The cast to DeliveryJobDetailsFragment is checked at runtime, so this only works for that
     * class.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((DeliveryListInjectee)generatedComponent()).injectDeliveryList((DeliveryJobDetailsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // A detached fragment yields null here unless the flag is true.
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
        // Views inflated through this cloned inflater get a context wrapper that reaches the
        // component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stops reattachment to another activity, since the wrapper from the first attach is kept.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }
}
