/*
 * Supplies Hilt wiring for ContextCardFragment subclasses whose host is a
 * BaseBlurFragment.FragmentListener. It keeps a component manager built once per fragment and a
 * context wrapper cached the first time it is needed. Fields are injected once, by casting the
 * component to FragmentAction and calling apply. Attaching builds the wrapper and then injects,
 * and the injected flag stops repeat attaches from injecting again.
 */
package app.garvevik;

import androidx.viewbinding.ViewBinding;
import app.screens.BaseBlurFragment;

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

abstract class HiltFragmentBase<TContentBinding extends ViewBinding> extends ContextCardFragment<TContentBinding, BaseBlurFragment.FragmentListener> implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private boolean fragmentContextFixed;
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private void ensureWrappedContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentContextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    protected FragmentComponentManager createComponentManager() { return new FragmentComponentManager(this); }
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((FragmentAction) generatedComponent())
                    .apply(UnsafeCasts.unsafeCast(this));
        }
    }
    @Override public final Object generatedComponent() { return componentManager().generatedComponent(); }
    @Override public Context getContext() {
        // While fragmentContextFixed is still false, either its start value or a false result when
        // the wrapper was built, a missing base context gives null; when it is true, the wrapper
        // built earlier is returned.
        if (super.getContext() == null && !fragmentContextFixed) return null;
        ensureWrappedContext();
        return contextWrapper;
    }
    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the inherited factory, so the default ViewModelProvider
        // can create Hilt view models and hands other ViewModels to the inherited one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    /**
     * If the inherited onAttach(Context) passes through onAttach(Activity), as the androidx
     * Fragment does when there is a host activity, the wrapper and injection are already done by
     * then and these calls change nothing.
     */
    @Override public void onAttach(Context context) { super.onAttach(context); ensureWrappedContext(); injectOnce(); }
    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
    @Override public final FragmentComponentManager componentManager() {
        // Checked first without the lock; componentLock is taken only while the volatile field is
        // still null, and the second check stops a second manager from being built.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureWrappedContext();
        injectOnce();
    }
}
