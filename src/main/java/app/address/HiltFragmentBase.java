/*
 * Hilt injection base for section fragments whose concrete type is SettingsConfigFragment, with
 * SectionFragment.SectionHost as the listener type. Attaching builds a context wrapper and then
 * injects members once, through the fragment component cast to SettingsConfigInjector; that
 * component is created on first use under a lock. getContext, inflation and ViewModel creation
 * read that wrapper or component afterwards.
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

abstract class HiltFragmentBase<TBinding extends ViewBinding> extends SectionFragment<TBinding, SectionFragment.SectionHost> implements GeneratedComponentManagerHolder {
	private ContextWrapper wrapperContext;
	/**
	 * True only if the getContext fix was reported disabled when the wrapper was made; it decides
	 * whether getContext may return the wrapper after the base context is gone.
	 */
	private boolean contextFixApplied;
	private volatile FragmentComponentManager componentManagerRef;
	private final Object componentLock = new Object();
	private boolean injected = false;

	private void ensureContext() {
		if (this.wrapperContext == null) {
			this.wrapperContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}

	}

	@Override
	public final FragmentComponentManager componentManager() {
		// The manager is created at most once, even with concurrent callers: the volatile field is
		// checked before and again inside the lock.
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
	 * Both onAttach overloads call this. The flag keeps injection to a single run, and the cast
	 * expects UnsafeCasts.unsafeCast(this) to yield a SettingsConfigFragment.
	 */
	protected void injectMembers() {
		// Marking injected before the call means a second onAttach never injects twice, and an
		// injection that throws is not repeated.
		if (!this.injected) {
			this.injected = true;
			((SettingsConfigInjector)this.generatedComponent()).inject((SettingsConfigFragment)UnsafeCasts.unsafeCast(this));
		}

	}

	@Override
	public final Object generatedComponent() {
		return this.componentManager().generatedComponent();
	}

	@Override
	public Context getContext() {
		// Null is returned only when there is no base context and the fix is not disabled, for
		// example before the first attach.
		if (super.getContext() == null && !this.contextFixApplied) {
			return null;
		} else {
			this.ensureContext();
			return this.wrapperContext;
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the inherited factory so that view models resolved for this fragment can come from
		// Hilt's component; other view models still go to the inherited factory.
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
		// Clones the inflater with a fragment-bound wrapper, so views inflated for this fragment
		// get a context that carries the fragment.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper currentContext = this.wrapperContext;
		// A wrapper tied to a different activity means this fragment was reattached elsewhere; the
		// check throws then, since the first wrapper would stay in use.
		Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		this.ensureContext();
		this.injectMembers();
	}
}
