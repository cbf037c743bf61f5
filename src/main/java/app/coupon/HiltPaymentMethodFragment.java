/*
 * Connects a ContextCardFragment with a generic content binding to Hilt and injects it as a
 * PaymentMethodFragment through PaymentMethodInjector. Both onAttach overloads first create a
 * context wrapper tied to this fragment, then call injectOnce, which obtains the component from a
 * FragmentComponentManager built on demand. getContext returns the same wrapper, and the inflater
 * and view-model factory are swapped for Hilt-aware ones.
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

abstract class HiltPaymentMethodFragment<TContentBinding extends ViewBinding>
        extends ContextCardFragment<TContentBinding, BaseBlurFragment.FragmentListener>
        implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Set with the wrapper from the Hilt flag; true means getContext returns the wrapper even once
     * detached.
     */
    private boolean needsContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    @Override
    public Context getContext() {
        // Example: detached and fix enabled gives null; detached and fix disabled gives the first
        // attach's wrapper.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When onAttach(Activity) already ran inside super.onAttach, the wrapper is built and
        // injected is true, so both lines are no-ops.
        initContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // IllegalStateException if a wrapper from an earlier attach points at a different activity
        // than this one.
        Preconditions.checkState(
                wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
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
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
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

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once set, and the inner check
        // stops a duplicate manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Injects this fragment's dependencies; only the first call has an effect.
     */
    protected void injectOnce() {
        if (!injected) {
            // Raised first; the component must implement PaymentMethodInjector and this object
            // must be a PaymentMethodFragment, or a cast throws.
            injected = true;
            ((PaymentMethodInjector) generatedComponent()).inject((PaymentMethodFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
