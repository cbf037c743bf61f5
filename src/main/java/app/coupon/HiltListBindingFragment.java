/*
 * Adds Hilt field injection to a ContextCardFragment subclass, handing the instance as a
 * CouponCodeFragment to injectCouponCodeFragment on the generated component. The host context is
 * wrapped on first attach and reused afterwards. A single component manager is built lazily with
 * double-checked locking. getContext, the layout inflater and the default ViewModel factory are
 * all Hilt-wrapped so views and ViewModels resolve against this fragment's component. Either
 * onAttach overload sets up the wrapper before injecting, and attaching later to another activity
 * throws.
 */
package app.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.screens.BaseBlurFragment;
import app.screens.ContextCardFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltListBindingFragment<TContentBinding extends ViewBinding, TListener extends BaseBlurFragment.FragmentListener> extends ContextCardFragment<TContentBinding, TListener> implements GeneratedComponentManagerHolder {
    /**
     * Never cleared once built, so reattachment reuses it and onAttach(Activity) checks it against
     * the new activity.
     */
    private ContextWrapper baseContext;
    /**
     * Copy of isFragmentGetContextFixDisabled; false until the first wrapper is built, so a
     * fragment that was never attached reports a null context.
     */
    private boolean hasContextFix;
    /**
     * Volatile so the unlocked first read in componentManager is safe to publish through.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    /**
     * Both attach overloads call inject; this flag limits injection to the first call.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the call. The cast needs a CouponCodeFragment at runtime; any
            // other subclass throws ClassCastException here.
            this.injected = true;
            ((OrderExpiredServiceInjector) generatedComponent()).injectCouponCodeFragment((CouponCodeFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Null when detached with the flag false; when the flag is true the cached wrapper is
        // returned instead.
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
        // Copying the parent inflater onto a Hilt wrapper lets inflated views find this fragment's
        // component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManagerInstance == null) {
            // Second null test under the lock stops duplicate managers from threads that raced
            // past the first test.
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    @Override
    public void onAttach(Activity activity) {
        boolean attachedToSameActivity = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // Fails only when an earlier wrapper resolves to an activity other than the one now
        // attaching.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
