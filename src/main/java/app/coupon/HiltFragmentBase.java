/*
 * Gives a package-private ContextCardFragment base, fixed to the FragmentListener host type, Hilt
 * field injection as a ContactDelivererFragment. On attach the host context is wrapped once and
 * cached. A single component manager is created on demand under a lock. Context, layout inflation
 * and default ViewModel creation all pass through Hilt wrappers tied to this fragment's component.
 * Each onAttach overload initializes the wrapper before injecting, and a later attach to a
 * different activity fails.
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

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltFragmentBase<TContentBinding extends ViewBinding> extends ContextCardFragment<TContentBinding, BaseBlurFragment.FragmentListener> implements GeneratedComponentManagerHolder {
    /**
     * Created from the first non-null super context and kept; the activity check in onAttach
     * compares against it.
     */
    private ContextWrapper baseContext;
    /**
     * Result of isFragmentGetContextFixDisabled; false until the wrapper exists, which makes a
     * never-attached fragment report a null context.
     */
    private boolean hasContextFix;
    /**
     * Volatile, so the lock-free read in componentManager sees either null or a complete manager.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    /**
     * Stops the second injection when both attach overloads run during one attach.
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
            // Set before the call. The cast holds only when the runtime type is
            // ContactDelivererFragment; otherwise a ClassCastException is thrown at attach.
            this.injected = true;
            ((ContactDelivererInjector) generatedComponent()).inject((ContactDelivererFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached this returns null unless the flag is true, in which case the previously
        // built wrapper comes back.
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
        // Binds a copy of the parent inflater to a Hilt wrapper so inflated views can reach this
        // fragment's component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManagerInstance == null) {
            // The inner null test keeps a thread that waited on the lock from replacing an
            // existing manager.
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
        // Passes on first attach; fails only when the cached wrapper resolves to a different
        // activity.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
