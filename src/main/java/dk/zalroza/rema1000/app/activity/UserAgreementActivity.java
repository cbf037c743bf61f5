/*
 * Shows TermsFragment for a Terms object passed through UserAgreementContract and reports the
 * outcome as a result. The terms callback gives RESULT_OK, and a logout gives RESULT_CANCELED.
 * SessionManager listening starts in onCreate and stops in onDestroy.
 */
package dk.zalroza.rema1000.app.activity;

import account.fragment.TermsFragment;
import services.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;

import app.screens.SectionFragment;
import dk.zalroza.rema1000.databinding.ActivityFragmentContainerBinding;
import dk.zalroza.rema1000.model.Terms;

public class UserAgreementActivity extends UserAgreementActivityHiltBase implements TermsFragment.TermsCallback, SessionManager.SectionListener
{
	@Inject SessionManager sessionManager;

	@Override
	protected Class getBindingClass()
	{
		return ActivityFragmentContainerBinding.class;
	}

	@Override
	protected Class getMainFragmentClass()
	{
		return TermsFragment.class;
	}

	@Override
	protected void putFragmentArgs(Bundle args)
	{
		// No super call here; the only argument is the terms, copied from the arg_update extra to
		// arg_terms and left out when absent.
		Terms terms = (Terms)getIntent().getSerializableExtra("arg_update");
		if (terms != null) {
			args.putSerializable("arg_terms", terms);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sessionManager.addListener(this);
		getNavigator().showRoot();
	}

	@Override
	protected void onDestroy()
	{
		// Removed before super.onDestroy so that logout events no longer reach this activity.
		sessionManager.removeListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onSectionBackPressed(SectionFragment section)
	{
		// Returns true for any section.
		return true;
	}

	@Override
	public void onLoggedOut()
	{
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onLoggedIn()
	{

	}

	@Override
	public void onTermsResult(Terms terms)
	{
		setResult(RESULT_OK);
		finish();
	}

	public static class UserAgreementContract extends ActivityResultContract<Terms, Boolean>
	{
		public Intent buildIntent(Context context, Terms terms)
		{
			Intent intent = new Intent(context, UserAgreementActivity.class);
			intent.putExtra("arg_update", terms);
			return intent;
		}

		@NonNull
		@Override
		public Intent createIntent(@NonNull Context context, Terms terms)
		{
			return buildIntent(context, terms);
		}

		@Override
		public Boolean parseResult(int i, @Nullable Intent intent)
		{
			// Only RESULT_OK maps to true; RESULT_CANCELED from a logout, or any other code, gives
			// false.
			return i == RESULT_OK;
		}
	}
}
