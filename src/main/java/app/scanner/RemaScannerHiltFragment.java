/*
 * Adds Hilt injection to RemaScannerFragment, a SectionFragment generic in its binding and
 * SectionHost type. The first attach wraps the host context for Hilt and injects through
 * RemaScannerFragmentInjector, obtained from a component manager that is created on first request
 * under a lock. getContext and onGetLayoutInflater return Hilt-wrapped contexts, and the default
 * ViewModel factory is replaced by Hilt's wrapper around it. The cached wrapper and injected flag
 * make repeated attach calls harmless, and attaching the same instance to a different activity
 * fails a precondition.
 */
package app.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.screens.SectionFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for RemaScannerFragment. Injection goes through RemaScannerFragmentInjector on the
 * first attach.
 */
public abstract class RemaScannerHiltFragment<TBinding extends ViewBinding, TListener extends SectionFragment.SectionHost> extends SectionFragment<TBinding, TListener> implements GeneratedComponentManagerHolder {
    /**
     * Hilt wrapper around the first host context; once set it is what getContext returns.
     */
    private ContextWrapper baseContext;
    /**
     * Records the Hilt flag for the getContext fix being disabled, which governs getContext's null
     * case.
     */
    private boolean hasContextFix;
    /**
     * Kept volatile because componentManager reads it first without holding the lock.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initializeComponentContext() {
        // Runs its body once; every caller after that gets the same wrapper.
        if (this.baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while no manager exists, and the inner
        // check keeps it to one instance.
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
        // Setting the flag before injecting keeps a second attach callback from repeating the
        // injection.
        if (!this.injected) {
            this.injected = true;
            ((RemaScannerFragmentInjector) generatedComponent()).inject((RemaScannerFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: once detached, super.getContext() is null, so a false flag returns null and a
        // true flag returns the earlier cached wrapper.
        if (super.getContext() == null && !this.hasContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt create this fragment's injected ViewModels by wrapping the default factory.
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
        // The cloned inflater's Hilt wrapper lets inflated views resolve through the fragment's
        // component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        boolean attachedToSameActivity = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // Nothing cached yet means first attach and the check passes; otherwise the cached
        // wrapper's activity must match.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        // Fails when one fragment instance reaches a second activity, the case a retained fragment
        // would cause.
        Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
