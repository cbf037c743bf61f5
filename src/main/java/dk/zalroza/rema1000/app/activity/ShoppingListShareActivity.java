/*
 * Shows ShoppingListShareFragment for one shopping list. The list id comes in through start as an
 * intent extra and is copied into the fragment arguments. The root fragment is shown in onCreate,
 * and pressing back in the section closes the activity.
 */
package dk.zalroza.rema1000.app.activity;

import app.screens.BaseBlurFragment;
import app.screens.SectionFragment;
import app.shoppinglist.share.ShoppingListShareFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import dk.zalroza.rema1000.databinding.ActivityFragmentContainerBinding;

public class ShoppingListShareActivity extends ShoppingListShareActivityHiltBase implements SectionFragment.SectionHost, BaseBlurFragment.FragmentListener
{
	public static void start(Context context, long shoppingListId)
	{
		Intent intent = new Intent(context, ShoppingListShareActivity.class);
		intent.putExtra("shopping_list_id", shoppingListId);
		context.startActivity(intent);
	}

	@Override
	protected Class getBindingClass()
	{
		return ActivityFragmentContainerBinding.class;
	}

	@Override
	protected Class getMainFragmentClass()
	{
		return ShoppingListShareFragment.class;
	}

	@Override
	protected void putFragmentArgs(Bundle args)
	{
		super.putFragmentArgs(args);
		Bundle intentArgs = getIntent().getExtras();
		// With no extras, no id argument is added; with extras but no id, the argument becomes -1.
		if (intentArgs != null) {
			args.putLong("shopping_list_id", intentArgs.getLong("shopping_list_id", -1));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getNavigator().showRoot();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, not only the first, so the loading state and header are set again
		// each time the activity returns.
		setLoading(true);
		setHeaderVisible(true);
	}

	@Override
	public boolean onSectionBackPressed(SectionFragment section)
	{
		// Closes the activity and returns true for any section.
		finish();
		return true;
	}
}
