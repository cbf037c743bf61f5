/*
 * Empty-state screen for a user with no shopping lists. A button opens the DialogHost name dialog
 * and creates the named list through the repository. The icon shakes every ten seconds while the
 * fragment is resumed. A Handler drives that loop: onResume schedules it, each shake reschedules
 * itself, and onPause removes the pending run. Click subscriptions and list creation go into the
 * inherited disposables.
 */
package app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.animation.AnimatorHelper;

import clicks.ViewClicks;

import control.ShoppingListControl;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentShoppingListNoListsBinding;


import kotlin.Unit;

/**
 * Shopping list without any lists in it
 */
public class ShoppingListNoListsFragment extends HiltFragmentA implements DialogHost {

    ShoppingListControl repository;


    //region - Local properties
    private final Handler handler = new Handler();
    /**
     * Kept in a field so that removeCallbacks receives the same Runnable instance that was posted;
     * a newly created method reference would not match it.
     */
    private final Runnable refreshTask = this::refreshIcon;
    //endregion

    //region - Fragment lifecycle
    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SHOPPING_LIST;
    }

    @Override
    public void onPause() {
        // Removes the pending shake before pausing, so the loop stops while the fragment is not
        // resumed.
        stopRefreshing();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Create new list
        disposables.add(ViewClicks.clicks(((FragmentShoppingListNoListsBinding) binding).shoppingListNoListNewList)
                .subscribe(this::onNewListClicked));

        // Tap on shopping list
        disposables.add(ViewClicks.clicks(((FragmentShoppingListNoListsBinding) binding).shoppingListNoListIcon).subscribe(this::onIconClicked));
    }
    //endregion

    //region - Event handlers
    private void onNewListClicked(Unit unit) {
        showDialog(repository, this::createListNamed);
    }

    private void onIconClicked(Unit unit) {
        refreshIcon();
    }
    //endregion

    //region - Local functions
    private void stopRefreshing() {
        handler.removeCallbacks(refreshTask);
    }

    private void scheduleRefresh() {
        // Clearing first means at most one run is ever pending, so a tap during the wait does not
        // start a second loop.
        stopRefreshing();
        // The delay is 10000 ms, which is the ten-second shake interval.
        handler.postDelayed(refreshTask, 10000);
    }

    private void refreshIcon() {
        // Shakes the icon and then re-arms the timer, so tapping the icon also restarts the
        // ten-second countdown.
        AnimatorHelper.shake(((FragmentShoppingListNoListsBinding) binding).shoppingListNoListIcon, 5);
        scheduleRefresh();
    }

    /**
     * getOrCreateList is subscribed without handlers. It runs for its effect, and the disposable
     * is tracked with the others.
     */
    private void createListNamed(String name) {
        // Create list
        disposables.add(repository.getOrCreateList(name)
                .subscribe());
    }
    //endregion

    //region - Overrides
    @Override
    protected Class<FragmentShoppingListNoListsBinding> getBindingClass() {
        return FragmentShoppingListNoListsBinding.class;
    }
    //endregion

}
