/*
 * Connects a SectionFragment with a generic binding and SectionHost to Hilt and injects it as an
 * OrderListFragment through OrderListInjector. Attaching by either overload sets up a context
 * wrapper bound to this fragment once and then injects once, with the component taken from a
 * FragmentComponentManager created on first request. getContext, inflation and the default
 * view-model factory all go through Hilt-aware wrappers.
 */
package app.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.screens.SectionFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

abstract class HiltOrderListFragment<TBinding extends ViewBinding>
        extends SectionFragment<TBinding, SectionFragment.SectionHost>
        implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Mirrors the Hilt flag that disables the getContext fix; it is set only when the wrapper is
     * created.
     */
    private boolean needsContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws IllegalStateException if an existing wrapper belongs to another activity, so the
        // instance cannot move to a new activity.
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
            // Set first so a repeat call skips; the component must implement OrderListInjector and
            // this object must be an OrderListFragment, or a cast throws.
            injected = true;
            ((OrderListInjector) generatedComponent()).inject((OrderListFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: no context after detach plus the fix enabled yields null; if the fix is
        // disabled the first attach's wrapper comes back.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If super.onAttach already routed through onAttach(Activity), the wrapper exists and
        // injected is true, so these two lines do nothing.
        initContextWrapper();
        injectOnce();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
        // Double-checked locking keeps one manager per instance.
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
