/*
 * Connects a ContextCardFragment with a generic content binding to Hilt and injects it as an
 * OrderExpiresSoonFragment via OrderExpiresSoonFragmentInjector. Either onAttach overload creates
 * a context wrapper bound to this fragment, then calls injectOnce, which pulls the component from
 * a FragmentComponentManager built lazily behind a lock. That wrapper is what getContext returns,
 * and the inflater and view-model factory are replaced by Hilt-aware ones.
 */
package app.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.screens.ContextCardFragment;
import androidx.viewbinding.ViewBinding;
import app.screens.BaseBlurFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

abstract class HiltOrderExpiresSoonFragment<TContentBinding extends ViewBinding>
        extends ContextCardFragment<TContentBinding, BaseBlurFragment.FragmentListener>
        implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Assigned only in initContextWrapper beside the wrapper; true lets getContext keep returning
     * the wrapper once detached.
     */
    private boolean needsContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Prevents a second injection when both onAttach overloads run for one attach.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A first attach passes because the wrapper is still null; a later one throws
        // IllegalStateException unless its activity is the wrapper's activity.
        Preconditions.checkState(
                wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        injectOnce();
    }

    private void initContextWrapper() {
        // Built once, from the context at first attach; the Hilt flag is read from that same
        // context.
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
            // The component must implement OrderExpiresSoonFragmentInjector and this must be an
            // OrderExpiresSoonFragment, or a cast throws ClassCastException.
            injected = true;
            ((OrderExpiresSoonFragmentInjector) generatedComponent()).injectOrderExpiresSoonFragment((OrderExpiresSoonFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: after detach, fix enabled gives null; fix disabled gives the wrapper from the
        // first attach.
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
        // Unlocked volatile read, then a locked recheck, keeps createComponentManager to one call
        // per instance.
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
