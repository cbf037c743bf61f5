/*
 * Hilt base over ContextCardFragment that leaves the binding and listener types open while
 * injecting an ImageInputFragment through ImageInputComponent. Attaching wraps the host context
 * once and injects once. inject reaches the component through a FragmentComponentManager built
 * lazily under a lock. The inflater and the ViewModel factory are replaced with Hilt-aware ones.
 */
package app.hilt.fragments;

import app.screens.BaseBlurFragment;
import app.screens.ContextCardFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of ImageInputFragment: injects it through ImageInputComponent once attached.
 */
public abstract class HiltListenerBindingFragment<TContentBinding extends ViewBinding, TListener extends BaseBlurFragment.FragmentListener> extends ContextCardFragment<TContentBinding, TListener>
        implements GeneratedComponentManagerHolder {

    /**
     * Volatile for the double-checked creation in componentManager().
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * False until the wrapper is first built; after that it keeps what
     * isFragmentGetContextFixDisabled reported.
     */
    private boolean contextFixEnabled;
    /**
     * Its body runs only once, which lets both onAttach overloads and getContext share one
     * wrapper.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // Injection happens once per instance because the flag flips first. The casts demand an
        // ImageInputComponent and an ImageInputFragment.
        if (!injected) {
            injected = true;
            ((ImageInputComponent) this.generatedComponent()).injectImageInputFragment((ImageInputFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returning null here mirrors a detached fragment. With the flag true, the wrapper is
        // built even from a null host context.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The clone carries a wrapper made from this inflater, so views it inflates get a context
        // wrapped for this fragment.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The lock is taken only while the manager is unset, so createComponentManager runs once.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Confirms that any existing wrapper belongs to the activity now attaching before
        // injecting; otherwise the state check fails.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureContext();
        inject();
    }


    // Injector fields.
    private boolean injected = false;
}
