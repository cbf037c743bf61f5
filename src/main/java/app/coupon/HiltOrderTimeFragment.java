/*
 * Connects a SectionFragment bound to FragmentOrderTimeBinding with a SectionHost to Hilt, and
 * injects it as an OrderTimeFragment through FragmentInjector. On attach it builds a context
 * wrapper tied to this fragment, then injects once using the component of a
 * FragmentComponentManager that is created at first use. The wrapper backs getContext, and
 * inflation and the view-model factory are routed through Hilt.
 */
package app.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.screens.SectionFragment;
import dk.zalroza.rema1000.databinding.FragmentOrderTimeBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

abstract class HiltOrderTimeFragment
        extends SectionFragment<FragmentOrderTimeBinding, SectionFragment.SectionHost>
        implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Copied from the Hilt flag when the wrapper is built; true keeps getContext returning the
     * wrapper after the fragment loses its context.
     */
    private boolean needsContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Keeps injectOnce to one injection per instance across repeated attaches.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Passes when no wrapper exists yet; otherwise the wrapper's activity must be this
        // activity or IllegalStateException is thrown.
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
            // Raised before the casts; the component must implement FragmentInjector and this
            // object must be an OrderTimeFragment, or a cast throws.
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((OrderTimeFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Null only when there is no context and the fix is on; needsContextFix true implies a
        // built wrapper, so the next call does nothing.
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
        // Double-checked locking guarded by lock, so createComponentManager runs once.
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
