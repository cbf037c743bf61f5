/*
 * Connects a ContextCardFragment to a Hilt fragment component so that its members are injected
 * when it attaches. Each onAttach overload first makes sure a context wrapper exists, then calls
 * inject. inject runs once, handing this instance, cast to DeliveryJobMoreActionsFragment, to the
 * component cast to SelectStoreMapInjectorTarget. The component manager behind generatedComponent
 * is built lazily on first use. Both getContext and the layout inflater go through component-aware
 * wrappers, so later lookups see the same component.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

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
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBindingFragmentBase<TContentBinding extends ViewBinding, TListener extends BaseBlurFragment.FragmentListener> extends ContextCardFragment<TContentBinding, TListener> implements GeneratedComponentManagerHolder {
    /**
     * Built once by ensureContext from the first base context, and returned by getContext from
     * then on.
     */
    private ContextWrapper contextWrapper;
    /**
     * Holds the result of isFragmentGetContextFixDisabled; when true, getContext keeps returning
     * the wrapper even after the base context becomes null.
     */
    private boolean contextFixApplied;

    /**
     * volatile, so a manager stored inside the lock is fully visible to threads that read it in
     * the unlocked first check.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    private final Object lock = new Object();

    /**
     * Both onAttach overloads call inject, and the framework's onAttach(Context) also invokes
     * onAttach(Activity), so this flag makes every call after the first a no-op.
     */
    private boolean injected = false;

    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The outer null test skips locking once the manager exists; the inner test stops two
        // racing threads from each creating one.
        if (this.componentManagerInstance == null) {
            synchronized(this.lock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    /**
     * Creates the component manager. This method can be overridden by subclasses to use a custom instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The cast to DeliveryJobMoreActionsFragment is checked at runtime, so injection only succeeds
     * on instances of that class.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((SelectStoreMapInjectorTarget)generatedComponent()).injectFragment((DeliveryJobMoreActionsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // A null base context means the fragment is detached; unless the flag is set, callers get
        // null rather than the old wrapper.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels requested through this fragment can be created
        // by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if the fragment is reattached to a different activity, since contextWrapper is
        // never rebuilt once set.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }
}
