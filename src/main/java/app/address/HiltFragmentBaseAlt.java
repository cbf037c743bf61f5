/*
 * Hilt injection base for the tabbed settings pager, whose concrete type is SettingsPagerFragment.
 * Attaching wraps the host context once and then injects members once through
 * SettingsPagerInjector, on a component that is created the first time it is needed. getContext,
 * the inflater and the ViewModel factory read that state afterwards.
 */
package app.address;

import app.screens.TabbedPagedScreen;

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

abstract class HiltFragmentBaseAlt extends TabbedPagedScreen implements GeneratedComponentManagerHolder {
	private ContextWrapper wrapperContext;
	/**
	 * Records whether the library's getContext fix is disabled, taken from the base context at
	 * wrap time.
	 */
	private boolean contextFixApplied;
	private volatile FragmentComponentManager componentManagerRef;
	private final Object componentLock = new Object();
	private boolean injected = false;

	private void ensureContext() {
		// Created on the first call only; a later base context is ignored, which is why
		// onAttach(Activity) rejects a different activity.
		if (this.wrapperContext == null) {
			this.wrapperContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}

	}

	@Override
	public final Object generatedComponent() {
		return this.componentManager().generatedComponent();
	}

	@Override
	public Context getContext() {
		// Example: before onAttach, super.getContext() is null and this flag is false, so null is
		// returned and no wrapper is built.
		if (super.getContext() == null && !this.contextFixApplied) {
			return null;
		} else {
			this.ensureContext();
			return this.wrapperContext;
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Hilt's factory wraps the inherited one, so view models for this pager can be supplied by
		// its component while other view models still go to the inherited factory.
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
	public final FragmentComponentManager componentManager() {
		// The lock is taken only while the manager is still null; the second null check inside it
		// stops a duplicate creation.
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
	 * Guarded so the two onAttach paths inject only once; UnsafeCasts.unsafeCast(this) must yield a
	 * SettingsPagerFragment.
	 */
	protected void injectMembers() {
		// One injection per instance: both onAttach overloads reach this method, and the flag is
		// set first.
		if (!this.injected) {
			this.injected = true;
			((SettingsPagerInjector)this.generatedComponent()).injectSettingsPager((SettingsPagerFragment)UnsafeCasts.unsafeCast(this));
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper currentContext = this.wrapperContext;
		// Throws when the existing wrapper belongs to another activity; a first attach has no
		// wrapper and passes.
		Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		this.ensureContext();
		this.injectMembers();
	}
}
