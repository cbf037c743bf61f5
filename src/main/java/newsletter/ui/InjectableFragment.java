/*
 * Base fragment that attaches a Hilt component manager to a SectionFragment and injects the
 * concrete NewslettersFragment when it is attached. Both onAttach overloads first build a context
 * wrapper from the framework context, then run injectFragment. injectFragment creates the
 * component lazily through componentManager and passes the fragment to its FragmentInjector.
 * getContext and onGetLayoutInflater hand out contexts wrapped with this fragment. The wrapper and
 * the injected flag are per-instance state that assume the fragment is attached to a single
 * activity.
 */
package newsletter.ui;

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

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

abstract class InjectableFragment extends SectionFragment implements GeneratedComponentManagerHolder {
    /**
     * Built on the first attach or getContext call and reused afterwards; onAttach(Activity)
     * compares its activity with the new one.
     */
    private ContextWrapper baseContext;
    /**
     * Set when the wrapper is built; when true, getContext keeps returning the wrapper even while
     * the framework context is null.
     */
    private boolean contextFixNeeded;
    /**
     * Volatile so the unsynchronized null check in componentManager sees a fully built instance
     * made on another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initContext() {
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        // Both onAttach overloads call this method during a single attach, so the flag makes
        // injection happen once.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((NewslettersFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.contextFixNeeded) {
            return null;
        }
        initContext();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone keeps the inflater's settings but inflates with a wrapper tied to this
        // fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        boolean sameContext;
        super.onAttach(activity);
        ContextWrapper contextWrapper = baseContext;
        // A null wrapper means this is the first attach, which passes. Otherwise the wrapper's
        // activity must be the same instance as the new one, or checkState fails.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameContext = false;
        } else {
            sameContext = true;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }
}
