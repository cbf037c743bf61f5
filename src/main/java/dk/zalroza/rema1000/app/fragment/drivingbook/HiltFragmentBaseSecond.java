/*
 * Wires Hilt injection by hand for fragments that are injected through
 * OnboardingPageFragmentInjector. One FragmentComponentManager is created lazily under a lock and
 * serves generatedComponent. Each attach first ensures a context wrapper around the base context
 * and then injects at most once. getContext and the layout inflater expose that wrapped context,
 * and ViewModels come from Hilt's fragment factory.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

import androidx.viewbinding.ViewBinding;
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
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltFragmentBaseSecond<TBinding extends ViewBinding> extends SectionFragment<TBinding, SectionFragment.SectionHost> implements GeneratedComponentManagerHolder {
    /**
     * volatile so a thread that skips the lock still sees the manager fully built.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private ContextWrapper contextWrapper;
    /**
     * Taken from the Hilt flag when the wrapper is created; decides whether getContext returns
     * null while detached.
     */
    private boolean contextFixApplied;
    private final Object componentLock = new Object();
    /**
     * Stays true after the first injection, so later attaches skip injecting again.
     */
    private boolean injected = false;

    /**
     * Creates the wrapper only once, from the context current at that moment; later calls keep the
     * first one.
     */
    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Checks twice, outside and inside the lock, so exactly one manager is created even under
     * concurrent first calls.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = this.createComponentManager();
                }
            }
        }

        return this.cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Marks injected before calling inject, so a nested call during injection does nothing.
     */
    protected void injectOnce() {
        if (!this.injected) {
            this.injected = true;

            ((OnboardingPageFragmentInjector) this.generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless the context-fix flag was set; otherwise hands out the
        // wrapper, creating it when needed.
        if (super.getContext() == null && !this.contextFixApplied) {
            return null;
        }

        this.ensureContextWrapper();

        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.ensureContextWrapper();
        this.injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater originInflater = super.onGetLayoutInflater(bundle);

        // The cloned inflater uses a wrapper tied to this fragment's component for every view
        // inflated here.
        return originInflater.cloneInContext(FragmentComponentManager.createContextWrapper(originInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = this.contextWrapper;

        // A wrapper left over from an attach to another activity fails this check; on the first
        // attach the wrapper is null and it passes.
        Preconditions.checkState(
            contextWrapper == null ||
                FragmentComponentManager.findActivity(this.contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );

        this.ensureContextWrapper();
        this.injectOnce();
    }
}
