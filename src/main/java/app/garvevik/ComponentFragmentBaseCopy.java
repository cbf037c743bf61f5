/*
 * Ties a SectionFragment to Hilt by keeping a lazily built component manager and a cached context
 * wrapper, and by injecting the fragment once through the component cast to FragmentInjector. The
 * first onAttach call builds the wrapper and injects, and later calls leave both as they are.
 * getContext returns the cached wrapper, while onGetLayoutInflater and
 * getDefaultViewModelProviderFactory wrap their results so that views and ViewModels are created
 * against this fragment's component.
 */
package app.garvevik;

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

/**
 * SectionFragment base that holds the component manager and the wrapped context, and injects once
 * through GarveVikFragment_GeneratedInjector.
 */
abstract class ComponentFragmentBaseCopy extends SectionFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private boolean fragmentContextFixed;
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private void ensureWrappedContext() {
        if (contextWrapper == null) {
            // Built only once and never reset, so a later attach keeps using the first wrapper.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentContextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }
    protected FragmentComponentManager createComponentManager() { return new FragmentComponentManager(this); }
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent())
                    .inject(UnsafeCasts.unsafeCast(this));
        }
    }
    @Override public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    @Override public Context getContext() {
        // Returns null only when the base context is null and fragmentContextFixed is false. The
        // flag becomes true only together with building the wrapper, so when it is true the
        // earlier wrapper is returned even after the base context is gone.
        if (super.getContext() == null && !fragmentContextFixed) {
            return null;
        }
        ensureWrappedContext();
        return contextWrapper;
    }
    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        ensureWrappedContext();
        injectOnce();
    }
    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater is cloned over a new wrapper around it, so the views it inflates get a
        // context tied to this fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // Throws IllegalStateException when a wrapper already exists and its activity differs from
        // the one now attaching, because the cached wrapper would otherwise keep pointing at the
        // old activity.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureWrappedContext();
        injectOnce();
    }
}
