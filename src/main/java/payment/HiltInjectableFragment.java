/*
 * Adds Hilt dependency injection to a ScannerScreen fragment. Either onAttach overload builds the
 * Hilt context wrapper and then calls inject(). inject() asks the lazily created component manager
 * for its generated component and hands this fragment to it as a ReceiptScannerFragment.
 * getContext returns the Hilt wrapper, the layout inflater is cloned into a Hilt wrapper, and the
 * default view model factory is wrapped by Hilt's fragment factory.
 */
package payment;

import app.screens.ScannerScreen;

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

abstract class HiltInjectableFragment extends ScannerScreen implements GeneratedComponentManagerHolder {
    private ContextWrapper hiltContext;
    private boolean contextFixEnabled;
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Builds the wrapper only once; later calls keep the first wrapper and the flag read alongside
     * it.
     */
    private void initContextWrapper() {
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on the volatile field: the unlocked read skips the lock once a
        // manager exists, and the second check inside the lock keeps two threads from both
        // creating one.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The injected flag makes injection run at most once, since both onAttach overloads call this
     * method.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ReceiptScannerFragmentInjector) generatedComponent()).inject((ReceiptScannerFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attachment the base context is null, and null is returned unless
        // contextFixEnabled is set; otherwise the lazily built wrapper is returned.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        initContextWrapper();
        return hiltContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a Hilt context wrapper, so views inflated with it get that
        // wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = hiltContext;
        // A wrapper left from an earlier attach must belong to this same activity; attaching to a
        // different activity fails the state check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }
}
