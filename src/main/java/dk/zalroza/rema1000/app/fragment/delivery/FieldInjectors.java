package dk.zalroza.rema1000.app.fragment.delivery;

import dagger.MembersInjector;

import strings.StringProvider;

import services.PushService;

/**
 * Static setters that assign collaborators directly to DeliveryReplacementItemsFragment fields.
 */
public abstract class FieldInjectors implements MembersInjector<DeliveryReplacementItemsFragment> {

    public static void setPresenter(
    		DeliveryReplacementItemsFragment instance, StringProvider presenter) {
        instance.strings = presenter;
    }

    public static void setRouter(DeliveryReplacementItemsFragment instance, PushService router) {
    	instance.replacementRepository = router;
    }

}
