/*
 * Adds Hilt field injection to a ContextCardFragment subclass and injects the instance as a
 * JobContextFragment through the generated component. On attach it wraps the host context once and
 * keeps the wrapper for the fragment's life. The component manager is built lazily, at most once,
 * even across threads. getContext, the layout inflater and the default ViewModel factory all go
 * through Hilt wrappers, so views and ViewModels see this fragment's component. Either onAttach
 * overload initializes the wrapper before injecting, and a later attach to a different activity
 * fails.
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

public abstract class HiltBindingDialog<TContentBinding extends ViewBinding, TListener extends BaseBlurFragment.FragmentListener> extends ContextCardFragment<TContentBinding, TListener> implements GeneratedComponentManagerHolder {
    /**
     * Created on first need and never reset, so later attaches reuse it and the activity check
     * compares against it.
     */
    private ContextWrapper baseContext;
    /**
     * Holds the isFragmentGetContextFixDisabled result; it stays false until the wrapper is first
     * built.
     */
    private boolean hasContextFix;
    /**
     * Volatile so that a manager published inside the lock is fully visible to threads that skip
     * the lock.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    /**
     * Both attach overloads call inject, so this flag keeps injection to a single call.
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
            // The flag is set before injecting. The cast requires the runtime instance to be a
            // JobContextFragment; any other subclass fails with ClassCastException.
            this.injected = true;
            ((JobContextFragmentInjector) generatedComponent()).inject((JobContextFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached with the flag false this returns null, like a plain fragment. With the
        // flag true, it returns the cached wrapper instead.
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
        // The clone keeps the parent inflater but binds it to a Hilt wrapper, so views inflated
        // here can reach this fragment's component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManagerInstance == null) {
            // Double-checked locking: the second null test stops two threads that both passed the
            // first test from building two managers.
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
        // Only a re-attach can fail: baseContext exists from an earlier attach and resolves to
        // another activity. A first attach always passes.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
