/*
 * Base whose instance must be a DeliveryOnboardingFragment, with its binding fixed to
 * FragmentDeliveryBagsOnboardingPageBinding, tying it to Hilt. Attaching builds a context wrapper
 * and injects the fragment once through the OnboardingPageInjectee component, whose manager is
 * created lazily and only once. After that, getContext and onGetLayoutInflater expose contexts
 * wrapped for this fragment, and the default ViewModel factory passes through
 * DefaultViewModelFactories.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.screens.SectionFragment;

import dk.zalroza.rema1000.databinding.FragmentDeliveryBagsOnboardingPageBinding;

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

abstract class HiltBaseFragmentFive extends SectionFragment<FragmentDeliveryBagsOnboardingPageBinding, SectionFragment.SectionHost> implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Result of FragmentGetContextFix.isFragmentGetContextFixDisabled; when false, getContext
     * returns null while the base context is null.
     */
    private boolean contextFixApplied;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set by the first injectFragment call, so later calls from either onAttach overload or a
     * reattach skip injection.
     */
    private boolean keepComponentAlive = false;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The flag is set before injecting, so an injection that throws is not retried. The casts fail
     * with ClassCastException unless this is a DeliveryOnboardingFragment and the component
     * implements OnboardingPageInjectee.
     */
    protected void injectFragment() {
        if (!keepComponentAlive) {
            keepComponentAlive = true;
            ((OnboardingPageInjectee) generatedComponent()).injectOnboardingPage((DeliveryOnboardingFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Double-checked locking on the volatile field: createComponentManager runs at most once,
     * under componentManagerLock, and every caller gets that one manager.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Once built, the wrapper is kept and returned even after the base context goes away, provided
     * the null check lets the call through.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Runs before initContextWrapper: an existing wrapper must resolve to this same activity, so
     * reattaching this instance to another activity makes checkState throw.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragment();
    }
}
