/*
 * Connects a fragment to Hilt: on attach it wraps the host context in a component context and
 * injects the fragment's members through the generated component. componentManager() lazily
 * creates one FragmentComponentManager, and generatedComponent() delegates to it. injectIfNeeded()
 * casts that component to BankInfoVerificationErrorFragmentComponent and this fragment to
 * BankInfoVerificationErrorFragment, so the runtime instance must be of that type. Both onAttach
 * overloads run ensureComponentContext() before injectIfNeeded(). After that, getContext() and
 * onGetLayoutInflater() hand out the wrapped context.
 */
package app.bankinfo;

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

/**
 * ComponentFragment contains helper code to implement
 * {@link GeneratedComponentManagerHolder} for fragments.
 */
abstract class ComponentFragment extends BankAccountBaseFragment implements GeneratedComponentManagerHolder {


    /**
     * ComponentFragment's lock.
     */
    private final Object componentLock = new Object();

    // @Nullable, Once set, will not be null.
    private volatile FragmentComponentManager componentManagerCache;

    // Created lazily from the fragment's base context.
    private ContextWrapper componentContext;

    /**
     * Copied from FragmentGetContextFix.isFragmentGetContextFixDisabled at the moment the wrapper
     * is built. When it is true, getContext() still returns the wrapper after super.getContext()
     * becomes null.
     */
    private boolean contextFixed;

    /**
     * Guards injectIfNeeded, which both onAttach overloads call, so members are injected once per
     * instance.
     */
    private boolean injected = false;


    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the cache is set, and the
        // recheck inside the lock stops two racing threads from each creating a manager.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    /**
     * Creates the component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /** Injects this fragment's members once. */
    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the injection call, so an injection that throws is not
            // attempted again on a later attach.
            injected = true;
            BankInfoVerificationErrorFragmentComponent contextComponent = (BankInfoVerificationErrorFragmentComponent) generatedComponent();
            BankInfoVerificationErrorFragment contextFragment = UnsafeCasts.unsafeCast(this);

            contextComponent.injectVerificationErrorFragment(contextFragment);
        }

    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Returns null while detached, unless the get-context fix is disabled.
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFixed) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    // Clones the inflater so that views are created with the component context.
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = componentContext;
        // A first attach passes because no wrapper exists yet. A later attach must come from the
        // same activity the existing wrapper was built on, or checkState throws.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    /**
     * Builds the wrapper and reads the context-fix flag only on the first call; later calls,
     * including after a reattach, keep those first values.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
