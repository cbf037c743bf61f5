/*
 * Connects a JobHistoryFragment to Hilt and injects it as an OrderHistoryFragment through
 * OrderHistoryFragmentInjector. Each onAttach overload builds a context wrapper tied to this
 * fragment once, then runs injectOnce, which asks a lazily built FragmentComponentManager for the
 * component. getContext hands out the same wrapper, and inflated views and view models get a
 * Hilt-wrapped context and factory.
 */
package app.coupon;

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
import dk.zalroza.rema1000.app.fragment.delivery.JobHistoryFragment;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

abstract class HiltDeliveryFragment
        extends JobHistoryFragment
        implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private boolean needsContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Rejects with IllegalStateException a second attach whose activity differs from the one
        // the existing wrapper was built for.
        Preconditions.checkState(
                wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If super.onAttach has already run onAttach(Activity), both calls here find their work
        // done and return at once.
        initContextWrapper();
        injectOnce();
    }

    private void initContextWrapper() {
        // The wrapper and the flag are captured only on the first call, from the context current
        // at that time.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: once detached, super.getContext() is null; if the Hilt flag left the fix
        // enabled this returns null, otherwise the earlier wrapper.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Unlocked fast path; the volatile field and the repeat check inside the lock keep
        // creation to a single manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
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

    /**
     * Injects this fragment's dependencies; only the first call has an effect.
     */
    protected void injectOnce() {
        // The component must implement OrderHistoryFragmentInjector and this object must be an
        // OrderHistoryFragment, or a cast throws ClassCastException.
        if (!injected) {
            injected = true;
            ((OrderHistoryFragmentInjector) generatedComponent()).inject((OrderHistoryFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
