/*
 * Generic Hilt base for card fragments. It keeps a component-scoped context wrapper, a
 * FragmentComponentManager that is created once, and an injected flag. Together these three make
 * injection happen once, through SheetComponent.injectSheet, with this instance cast to
 * CodeInputFragment. Each onAttach overload sets up the wrapper and then injects. The Activity
 * overload first checks that a repeat attach targets the same activity. getContext,
 * onGetLayoutInflater and the view-model factory all route through Hilt, so lookups see this
 * fragment's component.
 */
package app.bankinfo;

import app.screens.ContextCardFragment;
import app.screens.BaseBlurFragment;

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

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

public abstract class HiltBindingFragment<TContentBinding extends ViewBinding,
        TListener extends BaseBlurFragment.FragmentListener> extends ContextCardFragment<TContentBinding, TListener>
        implements GeneratedComponentManagerHolder {
    /**
     * Lazily built from super.getContext(). Once set it is never replaced, so it stays bound to
     * the first activity.
     */
    private ContextWrapper componentContext;

    /**
     * Taken from FragmentGetContextFix at the first attach. It decides whether getContext may
     * return the wrapper once the fragment is detached.
     */
    private boolean contextFixed;

    /**
     * Written at most once inside componentLock. The volatile read outside the lock avoids locking
     * after the manager exists.
     */
    private volatile FragmentComponentManager componentManagerCache;

    private final Object componentLock = new Object();

    /**
     * Flipped to true on the first injectFragment call. A second attach therefore skips injection
     * entirely.
     */
    private
    boolean injected = false;

    private void ensureContextManager() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!injected) {
            // The flag is set before the call, so injection that re-enters returns early. The cast
            // needs the runtime type to be a CodeInputFragment.
            injected = true;
            ((SheetComponent) generatedComponent()).injectSheet((CodeInputFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null when the parent has no context and the fix flag is not disabled. This
        // avoids wrapping a null context.
        if (super.getContext() == null && !contextFixed) {
            return null;
        }
        ensureContextManager();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The parent's default factory is wrapped, so Hilt can supply view models from this
        // fragment's component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextManager();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The wrapped clone replaces the parent's inflater, so views inflated for this fragment
        // resolve through its component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper wrapper = componentContext;
        // On the first attach wrapper is null and the check passes. Later, the activity behind the
        // old wrapper must equal the new one.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextManager();
        injectFragment();
    }
}
