/*
 * Adds Hilt field injection to a package-private AnimatedNotificationFragment base, passing the
 * instance as an OrderCreatedFragment to injectOrderCreatedFragment. The host context is wrapped
 * on first attach and cached for the fragment's life. One FragmentComponentManager is created
 * lazily under double-checked locking. getContext, layout inflation and default ViewModel creation
 * are routed through Hilt wrappers bound to this fragment's component. Each onAttach overload
 * prepares the wrapper before injecting, and reattaching to a different activity is refused.
 */
package app.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.screens.AnimatedNotificationFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltPlainBase extends AnimatedNotificationFragment implements GeneratedComponentManagerHolder {
    /**
     * Kept from the first attach onward; the activity check compares new attaches against it.
     */
    private ContextWrapper baseContext;
    /**
     * Value of isFragmentGetContextFixDisabled; false before the wrapper exists, which makes
     * getContext return null for a never-attached fragment.
     */
    private boolean hasContextFix;
    /**
     * Volatile so that threads skipping componentLock see either null or a fully constructed
     * manager.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    /**
     * Limits injection to one call when both onAttach overloads reach inject.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The fast path skips locking; the inner check under the lock prevents a second manager.
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // Set first. The cast requires the instance to be an OrderCreatedFragment, or attach
            // fails with ClassCastException.
            this.injected = true;
            ((OrderCreatedFragmentInjector) generatedComponent()).injectOrderCreatedFragment((OrderCreatedFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached: null if the flag is false, otherwise the cached wrapper.
        if (super.getContext() == null && !this.hasContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Rebinding a copy of the parent inflater to a Hilt wrapper lets inflated views resolve
        // this fragment's component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        boolean attachedToSameActivity = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // Only a re-attach to a different activity than the cached wrapper's trips the check
        // below.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
