/*
 * Connects a ContextCardFragment with generic binding and listener types to Hilt, and on attach
 * injects the instance as an UnspecifiedItemsFragment through OrderCreatedServiceInjector. Both
 * onAttach overloads first make a context wrapper tied to this fragment, then inject once with the
 * component that a lazily created FragmentComponentManager supplies. The wrapper also backs
 * getContext, and the inflater and view-model factory are wrapped for Hilt.
 */
package app.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.screens.BaseBlurFragment;
import app.screens.ContextCardFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

public abstract class HiltGenericBindingFragment<TContentBinding extends ViewBinding, TListener extends BaseBlurFragment.FragmentListener>
        extends ContextCardFragment<TContentBinding, TListener>
        implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * True when the Hilt flag turns the getContext fix off; it is only ever set next to
     * contextWrapper.
     */
    private boolean needsContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A second attach is allowed only when there is no wrapper yet or the wrapper's activity
        // is this same activity; otherwise IllegalStateException.
        Preconditions.checkState(
                wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        injectOnce();
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this fragment's dependencies; only the first call has an effect.
     */
    protected void injectOnce() {
        if (!injected) {
            // Needs the component to be an OrderCreatedServiceInjector and this object an
            // UnspecifiedItemsFragment, or a cast throws ClassCastException.
            injected = true;
            ((OrderCreatedServiceInjector) generatedComponent()).injectUnspecifiedItemsFragment((UnspecifiedItemsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: a detached fragment with the fix enabled returns null here; with the fix
        // disabled it returns the wrapper cached at attach.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt builds the returned factory around the superclass default, so plain view models
        // still come from the default factory.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Volatile read first, then a locked recheck, so only one FragmentComponentManager is ever
        // assigned.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
