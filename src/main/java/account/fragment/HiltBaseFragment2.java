/*
 * Adds Hilt field injection to a ContextCardFragment subclass. On attach it wraps the host
 * context, obtains the component from a lazily created FragmentComponentManager and passes this
 * fragment, cast to DeleteUserFragment, to DeleteUserFragmentInjector.injectDeleteUser.
 * getContext, the layout inflater and the default ViewModel factory all go through that wrapper or
 * that component. Both onAttach overloads run initializeContext and then injectOnce, and their
 * guards turn any repeat into a no-op.
 */
package account.fragment;

import app.screens.ContextCardFragment;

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

abstract class HiltBaseFragment2 extends ContextCardFragment implements GeneratedComponentManagerHolder {
    private boolean contextFixEnabled;
    private ContextWrapper contextWrapper;
    /**
     * Built once by componentManager with double-checked locking; volatile lets other threads see
     * the finished object without taking componentLock.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the injector runs, so a second onAttach from either overload does not inject
     * again.
     */
    private boolean injected = false;

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            DeleteUserFragmentInjector injector = (DeleteUserFragmentInjector)generatedComponent();
            // The cast fails unless this instance is a DeleteUserFragment, so any other subclass
            // fails on attach.
            DeleteUserFragment fragment = (DeleteUserFragment) UnsafeCasts.unsafeCast(this);
            injector.injectDeleteUser(fragment);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag holds whether FragmentGetContextFix reports the fix as disabled, read once
            // from the first context seen.
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Once the fragment is detached, a false flag returns null as a plain fragment would,
        // while a true flag keeps returning the wrapper from the first attach.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectOnce();
    }

    @Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // An existing wrapper must belong to this same activity, so attaching the instance to a
        // different activity fails here.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not"
                + " be retained.");
        initializeContext();
        injectOnce();
    }
}
