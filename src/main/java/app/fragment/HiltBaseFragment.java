package app.fragment;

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
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt entry point over ContextCardFragment. On first attach it injects
 * ShoppingListFreeDeliveryFragment through ShoppingListFreeDeliveryInjector.
 */
abstract class HiltBaseFragment extends ContextCardFragment implements GeneratedComponentManagerHolder {

    /**
     * The cached component manager instance
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * Synchronization lock for componentManager
     */
    private final Object componentManagerLock = new Object();

    /**
     * Wrapped context used to inject this instance
     */
    private ContextWrapper componentContext;

    /**
     * Determines if getContext() should return the wrapped context
     */
    private boolean contextFixEnabled;

    /**
     * Flag determining whether injection has run on this instance
     */
    private boolean injected = false;

    /**
     * Ensure the component context has been created.
     */
    private void ensureComponentContext() {
        // Runs at most once per instance, so later calls keep the first wrapper and flag even if
        // the base context changes.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Create manager used to inject generated component
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Performs injection once
     */
    protected void injectOnce() {
        if (!injected) {
            // Set before the inject call, so a second attach path or a reentrant call cannot
            // inject twice.
            injected = true;
            ((ShoppingListFreeDeliveryInjector) generatedComponent()).inject((ShoppingListFreeDeliveryFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Returns the generated component
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns the context passed or null if not available
     */
    @Override
    public Context getContext() {
        // Before attach the base context is null. Null is then returned unless the flag is set, in
        // which case a wrapper cached from an earlier attach keeps being returned.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    /**
     * Wraps the default view model factory with Hilt's fragment factory
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed along, so view models Hilt does not provide are still
        // created.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Performs injection
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();
    }

    /**
     * Returns the LayoutInflater that can create views
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a wrapper context so views inflated here can reach this
        // fragment's component.
        return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this));
    }

    /**
     * Creates or returns the component manager for this instance
     */
    @Override
    public final FragmentComponentManager componentManager() {

        // Double-checked locking. The volatile field makes the manager written under the lock
        // visible to threads that skip the lock.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {

                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Checks that the fragment is not attached to another activity, then performs injection
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds on first attach, when there is no wrapper yet, or when re-attaching
        // to the same activity the wrapper was built from.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // This runs after super.onAttach, so super.getContext() is no longer null here.
        ensureComponentContext();
        injectOnce();
    }
}
