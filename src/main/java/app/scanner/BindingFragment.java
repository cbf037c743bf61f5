/*
 * Hosts the Hilt setup for EnterBarcodeFragment, a ContextCardFragment with a view binding and a
 * listener. On the first attach it caches a Hilt wrapper around the host context and injects the
 * fragment via EnterBarcodeFragmentInjector, taken from a lazily built component manager.
 * getContext and onGetLayoutInflater then expose that wrapper, and the default ViewModel factory
 * is wrapped by Hilt's. Both onAttach overloads do the same setup, and the cached wrapper and
 * injected flag make the second one a no-op, while the Activity overload refuses a reattach to
 * another activity.
 */
package app.scanner;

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

/**
 * Hilt base for EnterBarcodeFragment: wraps the host context for Hilt and injects the fragment on
 * the first attach.
 */
public abstract class BindingFragment<TContentBinding extends ViewBinding, TListener extends BaseBlurFragment.FragmentListener> extends ContextCardFragment<TContentBinding, TListener> implements GeneratedComponentManagerHolder {
    /**
     * Created on first attach from super.getContext() and reused from then on.
     */
    private ContextWrapper baseContext;
    /**
     * Copy of the Hilt flag saying whether the getContext fix is disabled; only getContext uses
     * it.
     */
    private boolean hasContextFix;
    /**
     * volatile supports the unlocked read in componentManager's double-checked locking.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initializeComponentContext() {
        // Once set, the wrapper is never rebuilt, so it stays bound to the first host.
        if (this.baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // Marking injected before calling the injector keeps the two attach callbacks from
        // injecting twice.
        if (!this.injected) {
            this.injected = true;
            ((EnterBarcodeFragmentInjector) generatedComponent()).inject((EnterBarcodeFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // After detach super.getContext() is null: a false flag yields null, a true flag yields
        // the wrapper still cached from before.
        if (super.getContext() == null && !this.hasContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to Hilt so this fragment's ViewModels can be injected.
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
        // Wrapping the inflater's context lets views inflated here reach the fragment's Hilt
        // component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Only the first caller takes the lock; the inner check prevents a second manager if two
        // threads race.
        if (this.componentManagerInstance == null) {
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
        // The comparison only applies once a wrapper exists; on the first attach it is null and
        // the attach passes.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        // Fails for an instance attached to a different activity than before, which happens when a
        // fragment is retained.
        Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
