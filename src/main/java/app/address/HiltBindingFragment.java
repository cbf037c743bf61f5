/*
 * Hilt injection base for a ViewBinding fragment whose concrete type is SettingsProfileFragment.
 * On attach it wraps the host context once and then asks its lazily created fragment component,
 * cast to SettingsFragmentInjector, to inject members. getContext, the layout inflater and the
 * default ViewModel factory all go through that wrapper or component afterwards.
 */
package app.address;

import app.screens.SectionFragment;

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

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBindingFragment<TBinding extends ViewBinding, TListener extends app.screens.BaseFragment.BaseListener> extends app.screens.BaseFragment<TBinding, TListener> implements GeneratedComponentManagerHolder {
	private ContextWrapper wrapperContext;
	/**
	 * Stores whether the library's getContext fix is disabled, read once when the wrapper is
	 * built; getContext consults it when the base context is gone.
	 */
	private boolean contextFixApplied;
	private volatile FragmentComponentManager componentManagerRef;
	private final Object componentLock = new Object();
	private boolean injected = false;

	/**
	 * Builds the wrapper only once, from the base context at that moment; later calls, including
	 * on a reattach, keep the first wrapper.
	 */
	private void ensureContext() {
		if (this.wrapperContext == null) {
			this.wrapperContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}

	}

	@Override
	public final FragmentComponentManager componentManager() {
		// Double-checked locking: the volatile read skips the lock once the manager exists, and
		// the inner check keeps two racing threads from each creating one.
		if (this.componentManagerRef == null) {
			synchronized(this.componentLock) {
				if (this.componentManagerRef == null) {
					this.componentManagerRef = this.createComponentManager();
				}
			}
		}

		return this.componentManagerRef;
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	/**
	 * Both onAttach overloads reach here. The flag makes injection happen once, with UnsafeCasts.unsafeCast(this)
	 * expected to be a SettingsProfileFragment.
	 */
	protected void injectMembers() {
		// The flag is set before injecting, so if injection throws, the other onAttach overload
		// will not try again.
		if (!this.injected) {
			this.injected = true;
			((SettingsFragmentInjector)this.generatedComponent()).injectSettings((SettingsProfileFragment)UnsafeCasts.unsafeCast(this));
		}

	}

	@Override
	public final Object generatedComponent() {
		return this.componentManager().generatedComponent();
	}

	@Override
	public Context getContext() {
		// Before attach the base context is null and the flag is still false, so this returns
		// null; after detach it returns null when the fix is enabled, but keeps returning the old
		// wrapper when it is disabled.
		if (super.getContext() == null && !this.contextFixApplied) {
			return null;
		} else {
			this.ensureContext();
			return this.wrapperContext;
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.ensureContext();
		this.injectMembers();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper currentContext = this.wrapperContext;
		// Passes on a first attach, when no wrapper exists yet, or on a reattach to the same
		// activity; any other activity fails, because the wrapper built for the first one is never
		// replaced.
		Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		this.ensureContext();
		this.injectMembers();
	}
}
