/*
 * Generic Hilt base for card fragments with any content binding and listener type. Attaching
 * creates a component-scoped context wrapper and one lazily created FragmentComponentManager. It
 * then performs a one-time injection through BankInfoVerifiedFragmentInjector, which receives this
 * instance as a BankInfoVerificationFragment. getContext returns the wrapper, and cloned layout
 * inflaters use it as well. Both onAttach overloads take the same two steps in the same order,
 * first the context and then injection. The Activity overload also asserts that the activity has
 * not changed.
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

public abstract class BankInfoHiltGenericFragment<TContentBinding extends ViewBinding,
        TListener extends BaseBlurFragment.FragmentListener>
        extends ContextCardFragment<TContentBinding, TListener>
        implements GeneratedComponentManagerHolder {
    /**
     * Built once from the first attached context and kept afterwards, even when the fragment is
     * detached.
     */
    private ContextWrapper componentContext;

    /**
     * true means the context-fix flag is disabled. getContext then returns the wrapper even after
     * detach instead of null.
     */
    private boolean contextFixed;

    /**
     * Read without the lock on the fast path. volatile makes sure a thread that sees it non-null
     * also sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManagerCache;

    private final Object componentLock = new Object();

    /**
     * Makes injection happen at most once, although both onAttach overloads call injectFragment.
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
            // This cast succeeds only when the runtime instance is a BankInfoVerificationFragment.
            // The flag is already true, so a failed cast is not retried on the next attach.
            injected = true;
            ((BankInfoVerifiedFragmentInjector) generatedComponent()).inject((BankInfoVerificationFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // A null from the parent is passed through unless the fix flag was disabled at attach
        // time.
        if (super.getContext() == null && !contextFixed) {
            return null;
        }
        ensureContextManager();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The parent's default factory becomes the fallback inside Hilt's view-model factory.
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
        // The inflater is cloned around a wrapped context, so views inflated for this fragment see
        // its component.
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
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper wrapper = componentContext;
        // A first attach always passes. A later attach to another activity fails here, before
        // ensureContextManager could reuse the old wrapper.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        ensureContextManager();
        injectFragment();
    }
}
