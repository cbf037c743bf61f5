/*
 * Gives a view-binding notification fragment dependency injection through a lazily created
 * fragment component manager. On attach it builds one context wrapper, then injects itself a
 * single time as a DeliveryJobAcceptedFragment through the ScreenInjector component. getContext,
 * the layout inflater and the default view-model factory all go through that same component
 * manager.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.screens.AnimatedNotificationFragment;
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

public abstract class BaseHiltBindingFragment<TContentBinding extends ViewBinding, TListener extends SectionFragment.SectionHost>
		extends AnimatedNotificationFragment<TContentBinding, TListener>
		implements GeneratedComponentManagerHolder {
	/**
	 * Built once from the first non-null host context and returned by getContext from then on; it
	 * is never rebuilt, which is why onAttach checks that the activity matches.
	 */
	private ContextWrapper contextWrapper;
	/**
	 * Holds the result of isFragmentGetContextFixDisabled, read when the wrapper is built; it
	 * stays false until then.
	 */
	private boolean contextFixApplied;
	/**
	 * Volatile so that the double-checked creation in componentManager hands other threads a fully
	 * built manager.
	 */
	private volatile FragmentComponentManager componentManagerInstance;
	private final Object componentManagerLock = new Object();
	/**
	 * Set before the inject call, so repeated onAttach calls inject only once.
	 */
	private boolean injectionDone = false;

	private void ensureContextWrapper() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public final FragmentComponentManager componentManager() {
		// The unlocked read is the fast path; the second check under the lock keeps two threads
		// from each creating a manager.
		if (componentManagerInstance == null) {
			synchronized (componentManagerLock) {
				if (componentManagerInstance == null) {
					componentManagerInstance = createComponentManager();
				}
			}
		}

		return componentManagerInstance;
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	protected void injectIfNeeded() {
		if (!injectionDone) {
			injectionDone = true;
			// Relies on the component implementing ScreenInjector and this instance being a
			// DeliveryJobAcceptedFragment; otherwise a cast throws ClassCastException.
			ScreenInjector injector = (ScreenInjector) generatedComponent();
			injector.injectDeliveryJobAcceptedFragment((DeliveryJobAcceptedFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public Context getContext() {
		// Before the wrapper exists the flag is false, so a fragment with no host context returns
		// null instead of wrapping a missing context.
		if (super.getContext() == null && !contextFixApplied) {
			return null;
		}
		ensureContextWrapper();
		return contextWrapper;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrapper = contextWrapper;
        // Fails if a wrapper from an earlier attach belongs to another activity, because that
        // wrapper would otherwise be reused.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
		ensureContextWrapper();
		injectIfNeeded();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Hilt's factory is built around the inherited one, so the default view-model provider is
		// resolved through this fragment's component.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureContextWrapper();
		injectIfNeeded();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Cloning with a component-aware wrapper gives views inflated here the fragment's wrapped
		// context rather than the plain one.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}
}
