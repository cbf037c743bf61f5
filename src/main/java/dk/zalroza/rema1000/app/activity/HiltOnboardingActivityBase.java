/*
 * Provides Hilt injection for OnboardingActivity on a raw BlurSourceHost base. A context listener
 * set up in the constructor injects once, at the start of onCreate. The lazily created component
 * manager also yields the SavedStateHandleHolder, which is prepared after super.onCreate and
 * cleared in onDestroy. View models come through Hilt's activity factory.
 */
package dk.zalroza.rema1000.app.activity;

import base.BlurSourceHost;
import base.OnboardingComponent;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class HiltOnboardingActivityBase extends BlurSourceHost implements GeneratedComponentManagerHolder
{
	private dagger.hilt.android.internal.managers.SavedStateHandleHolder lifecycleHelper;
	/**
	 * Volatile so that a manager published under the lock is visible to the lock-free check.
	 */
	private volatile ActivityComponentManager componentManagerInstance;
	private final Object componentLock = new Object();
	/**
	 * Flag that makes a second context-available callback skip injection.
	 */
	private boolean injected = false;

	HiltOnboardingActivityBase()
	{
		registerContextListener();
	}

	private void registerContextListener()
	{
		addOnContextAvailableListener(new OnContextAvailableListener()
		{
			@Override
			public void onContextAvailable(Context context)
			{
				injectOnContextAvailable();
			}
		});
	}

	private void injectIfNeeded()
	{
		// Runs only for a GeneratedComponentManager. Otherwise lifecycleHelper stays null, and
		// onDestroy skips clear().
		if (getApplication() instanceof GeneratedComponentManager) {
			this.lifecycleHelper = componentManager().getSavedStateHandleHolder();
			if (lifecycleHelper.isInvalid()) {
				// The holder receives extras only while it is invalid.
				lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
			}
		}
	}

	@Override
	public final ActivityComponentManager componentManager()
	{
		// The lock is taken only while no manager exists; once one is set, every call returns the
		// same instance.
		if (componentManagerInstance == null) {
			synchronized (componentLock) {
				if (componentManagerInstance == null) {
					componentManagerInstance = createComponentManager();
				}
			}
		}

		return componentManagerInstance;
	}

	protected ActivityComponentManager createComponentManager()
	{
		// Override hook, reached only from componentManager while componentLock is held.
		return new ActivityComponentManager(this);
	}

	protected void injectOnContextAvailable()
	{
		// This instance must be an OnboardingActivity and the component an OnboardingComponent;
		// otherwise the cast throws ClassCastException.
		if (!injected) {
			injected = true;
			((OnboardingComponent)generatedComponent()).inject((OnboardingActivity)UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public final Object generatedComponent()
	{
		return this.componentManager().generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
	{
		// Routes view model creation through Hilt, with the superclass factory as the delegate.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		injectIfNeeded();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (this.lifecycleHelper != null) {
			this.lifecycleHelper.clear();
		}
	}
}
