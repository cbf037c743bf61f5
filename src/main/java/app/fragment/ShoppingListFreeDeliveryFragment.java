/*
 * Shows a campaign's free-delivery expiry. onViewCreated reads a serialized Campaign stored under
 * "arg_campaign" and formats its expiry into a localized template in the content binding. The
 * strings field must be injected before onViewCreated runs. The screen hides gradients and drops
 * content padding.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.ContextShoppingListFreeDeliveryBinding;
import dk.zalroza.rema1000.model.Campaign;

import language.LanguageCenter;

import resources.StringIds;

/**
 * Shows when the free delivery of a campaign expires.
 */
public class ShoppingListFreeDeliveryFragment extends HiltBaseFragment {

    LanguageCenter strings;

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SHOPPING_LIST_FREE_DELIVERY_NOTIFICATION;
    }

    @Override
    protected boolean hidesGradients() {
        return true;
    }

    @Override
    protected boolean hasNoContentPadding() {
        return true;
    }

    @Override
    protected Class<ContextShoppingListFreeDeliveryBinding> getContentClass() {
        return ContextShoppingListFreeDeliveryBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes that the stored value is a Campaign. A missing key gives null, and the
        // early return then leaves the expiry text as it was.
        Campaign campaign = (Campaign) getSafeArguments().getSerializable("arg_campaign");

        if (campaign == null) {
            // Invalid arguments - return
            return;
        }

        ((ContextShoppingListFreeDeliveryBinding) contentBinding).notificationFreeDeliveryExpiration.setText(String.format(strings.getString(StringIds.free_delivery_expiration_key, StringIds.free_delivery_expiration), campaign.getExpiresAt()));
    }

}
