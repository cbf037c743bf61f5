/*
 * Base for a SectionFragment that owns a Hilt component and injects itself through
 * LocationNotificationInjector on first attach. componentManager builds the manager once, and
 * generatedComponent reads the component from it. The host context is wrapped once after
 * super.onAttach, and getContext returns that wrapper. Inflaters and the view model factory are
 * routed through Hilt so views and view models built for this fragment resolve from its component.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.screens.SectionFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

abstract class BaseHiltFragment2 extends SectionFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private boolean contextReady;
    /**
     * Read without the lock in componentManager, so it is volatile so that a published manager is
     * seen whole.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    /**
     * Flips to true before the inject call, so any later onAttach skips injection.
     */
    private boolean injected = false;

    /**
     * Both onAttach overloads call this only after super.onAttach, when super.getContext() is set.
     * The wrapper and the flag are assigned together and are never reset.
     */
    private void ensureContext() {
        if(contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
       return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        Context base = super.getContext();
        if (base == null) {
            // Returns null only while the host context is null and no attach has set contextReady.
            if (!contextReady) {
                return null;
            }
        }
        ensureContext();
        return contextWrapper;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContext();
        injectOnce();
    }

    @CallSuper
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone's context carries this fragment's component, so views inflated with it can
        // reach that component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // If an earlier attach already made a wrapper, its activity must be the one passed now, or
        // the check fails.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        this.ensureContext();

        this.injectOnce();
    }

    @CallSuper
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((LocationNotificationInjector) this.generatedComponent()).injectLocationNotification(UnsafeCasts.unsafeCast(this));
        }
    }
}
