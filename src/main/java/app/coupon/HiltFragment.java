/*
 * Hilt base for a section fragment. It lazily creates one component manager, wraps the host
 * context so that Hilt lookups work, and injects members once, the first time either onAttach
 * overload runs. getContext and the layout inflater both hand out the wrapped context instead of
 * the raw one.
 */
package app.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import app.screens.SectionFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class HiltFragment<TBinding extends ViewBinding> extends SectionFragment<TBinding, SectionFragment.SectionHost> implements GeneratedComponentManagerHolder {
	private volatile FragmentComponentManager componentManagerInstance;
	// Should be volatile since it's used in the synchronization code path in componentManager()
	
	private final Object componentLock = new Object();
	
	/**
	 * Both onAttach overloads call inject(), so this flag keeps member injection to a single run.
	 */
	private boolean injected = false;
	private ContextWrapper contextWrapper;
	/**
	 * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled; when true,
	 * getContext keeps returning the wrapper even after the base context has gone null.
	 */
	private boolean contextFixApplied;
	
	private void initContextWrapper() {
		// The wrapper is built only once; later attaches reuse it, which is why onAttach(Activity)
		// checks that it still belongs to the same activity.
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
	
	@Override
	public final FragmentComponentManager componentManager() {
		if (componentManagerInstance == null) {
			synchronized (componentLock) {
				// Second null check inside the lock stops two threads that both passed the outer
				// check from each creating a manager.
				if (componentManagerInstance == null) {
					componentManagerInstance = createComponentManager();
				}
			}
		}
		return componentManagerInstance;
	}
	
	/** Creates the component manager for this fragment. */
	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}
	
	/**
	 * Runs at most once, through the generated component cast to WorldlinePaymentFragmentInjector,
	 * with this fragment cast to WorldlinePaymentFragment.
	 */
	protected void inject() {
		if (!injected) {
			injected = true;
			((WorldlinePaymentFragmentInjector) generatedComponent())
			.injectWorldlinePaymentFragment((WorldlinePaymentFragment) UnsafeCasts.unsafeCast(this));
		}
	}
	
	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}
	
	@Override
	public Context getContext() {
		// When detached, the base context is null; unless the flag is set, the method returns null
		// instead of a wrapper around a stale context.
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
		// The wrapper must exist before inject(), since injection goes through the component
		// manager tied to this fragment.
		initContextWrapper();
		inject();
	}
	
	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// The inflater is cloned so that views inflated by this fragment receive the Hilt-wrapped
		// context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws if a wrapper already exists for a different activity, for example when the
		// fragment is reattached to a new activity.
		Preconditions.checkState(
				contextWrapper == null
				|| FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! "
				+ "Hilt Fragments should not be retained.");
		initContextWrapper();
		inject();
	}
	
}
