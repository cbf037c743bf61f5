/*
 * Supplies StoreSearchFragment's base with injection through Hilt's fragment component manager.
 * Attaching wraps the base context once. The component manager is built lazily under a lock, and
 * its component is cast to SearchFragmentInjector to inject this instance as a
 * StoreSearchFragment. getContext, onGetLayoutInflater and the default view-model factory all
 * route through the wrapper or the manager, so the fragment and its views share one component. A
 * second attach to a different activity fails a state check.
 */
package app.stores.ui;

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

abstract class SearchFragmentBase extends SectionFragment implements GeneratedComponentManagerHolder {

    /**
     * Created once; every later attach reuses this first wrapper, which is why onAttach(Activity)
     * compares its activity.
     */
    private ContextWrapper contextWrapper;
    /**
     * Stores the isFragmentGetContextFixDisabled result for the first base context; getContext
     * uses it when the superclass has no context.
     */
    private boolean contextFixApplied;
    private volatile  FragmentComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    private void ensureContextWrapper(){
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final Object generatedComponent(){
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext(){
        // A null superclass context with the flag false returns null rather than a stale wrapper.
        if(super.getContext() == null && !contextFixApplied){
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle){
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning with a wrapper gives inflated views a context that leads back to this fragment's
        // component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The volatile field plus a second check inside the lock guarantee one manager even when
        // threads race on first use.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Called from both onAttach overloads; the flag makes injection run a single time per
     * instance.
     */
    protected void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((SearchFragmentInjector) generatedComponent()).injectSearchFragment((StoreSearchFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Starts true and flips only when an existing wrapper resolves to a different activity, so
        // the first attach always passes.
        boolean sameActivity = true;
        if (contextWrapper != null) {
            if (FragmentComponentManager.findActivity(contextWrapper) != activity) {
                sameActivity = false;
            }
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

}
