/*
 * Base for a binding-typed LatLngSource screen that owns a Hilt component and injects itself
 * through DeliveryMapInjector when first attached. TBinding is passed through unchanged to
 * LatLngSource along with SectionFragment.SectionHost. componentManager builds the manager lazily
 * under componentLock, and generatedComponent always goes through it. Either onAttach overload
 * wraps the host context once and then injects once, in that order. getContext, the layout
 * inflater and the view model factory all expose the Hilt-aware versions.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.screens.LatLngSource;
import app.screens.SectionFragment;
import androidx.viewbinding.ViewBinding;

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

abstract class BaseHiltJobFragment<TBinding extends ViewBinding> extends LatLngSource<TBinding, SectionFragment.SectionHost> implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private boolean contextReady;
    /**
     * Volatile, and written only inside the lock in componentManager.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads, so injection happens once whichever of them runs first.
     */
    private boolean injected = false;

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs after super.onAttach so that super.getContext() is the host context when the
        // wrapper is built.
        this.ensureContext();
        this.injectOnce();
    }

    private void ensureContext() {
        if(contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            // The flag is set before the call, so a call that fails is not retried on a later
            // attach.
            injected = true;
            ((DeliveryMapInjector) generatedComponent()).injectDeliveryMapFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        Context base = super.getContext();
        if (base == null) {
            // No host context and no earlier attach gives null. After an attach with contextReady
            // true, the stored wrapper is returned even if the host context is now null.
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
        // Wraps the default factory so view models for this fragment can be built from its Hilt
        // component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A retained fragment attached again to a different activity fails here instead of keeping
        // a wrapper for the old one.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        this.ensureContext();
        this.injectOnce();
    }

    @CallSuper
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Only the inflater's context changes; the inflater built by the superclass is otherwise
        // kept.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

}
