/*
 * Connects a ContextCardFragment with a generic content binding to Hilt and injects it as an
 * OrderExpiredFragment. Both onAttach overloads first build a context wrapper tied to this
 * fragment, then call injectOnce, which takes the component from a FragmentComponentManager built
 * on first use. getContext returns that wrapper, and the layout inflater and view-model factory
 * are wrapped the same way.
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

abstract class HiltBindingFragmentBase<TContentBinding extends ViewBinding>
        extends ContextCardFragment<TContentBinding, BaseBlurFragment.FragmentListener>
        implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Set only alongside contextWrapper, so whenever it is true the wrapper is already non-null.
     */
    private boolean needsContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    @Override
    public Context getContext() {
        // After detach super.getContext() is null: this returns null unless the Hilt flag disabled
        // the fix, in which case the old wrapper is still returned.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the base Fragment forwards this call to onAttach(Activity), that pass already built
        // the wrapper and injected, so these calls then do nothing.
        initContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws IllegalStateException if an earlier attach wrapped another activity, so one
        // instance reattached to a different activity fails.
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
        // Double-checked locking: the second null check inside the lock keeps two racing threads
        // from both calling createComponentManager.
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
        // Needs the component to implement OrderExpiredFragmentInjector and this object to be an
        // OrderExpiredFragment, else a cast throws ClassCastException.
        if (!injected) {
            injected = true;
            ((OrderExpiredFragmentInjector) generatedComponent()).injectOrderExpiredFragment((OrderExpiredFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
