/*
 * Connects a tabbed paged screen to a Hilt fragment component so that its members are injected on
 * attach. Each onAttach overload ensures a context wrapper exists and then calls inject. inject
 * runs once, passing this instance, cast to DeliveryFragment, to the component cast to
 * FragmentComponent2. generatedComponent comes from a lazily created component manager. getContext
 * and the cloned layout inflater both expose the component through wrappers.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.screens.SectionFragment;
import app.screens.TabbedPagedScreen;

import dk.zalroza.rema1000.databinding.FragmentDeliveryJobDetailsPagerBinding;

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

abstract class HiltComponentFragmentBase extends TabbedPagedScreen<FragmentDeliveryJobDetailsPagerBinding, SectionFragment.SectionHost, TabbedPagedScreen.TabHolder> implements GeneratedComponentManagerHolder {
    /**
     * Created once from the first base context by ensureContext and reused afterwards.
     */
    private ContextWrapper contextWrapper;
    /**
     * True when isFragmentGetContextFixDisabled reports so; it decides whether getContext may
     * return the wrapper after detachment.
     */
    private boolean contextFixApplied;

    /**
     * volatile, so the manager assigned under the lock is visible to readers in the unlocked first
     * null check.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    private final Object lock = new Object();

    /**
     * Guards against repeat injection, since both onAttach overloads reach inject during one
     * attach.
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
        // Double-checked creation, so at most one manager is built even when threads race on the
        // first call.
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
     * Requires the instance to be a DeliveryFragment, because the cast is checked at runtime.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((FragmentComponent2)generatedComponent()).inject((DeliveryFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless the flag allows the existing wrapper to be handed
        // out.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
        // The inflater is cloned onto a component wrapper, so views it inflates can reach this
        // fragment's component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects an attach to a different activity, because the stored wrapper still points at
        // the first one.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }
}
