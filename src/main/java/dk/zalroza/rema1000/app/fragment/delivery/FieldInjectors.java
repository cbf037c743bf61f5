/*
 * Static setters assign a StringProvider and a PushService directly to the fields of a
 * DeliveryReplacementItemsFragment instance. The class is abstract, declares MembersInjector for
 * that fragment and keeps no state of its own.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import dagger.MembersInjector;

import strings.StringProvider;

import services.PushService;

public abstract class FieldInjectors implements MembersInjector<DeliveryReplacementItemsFragment> {

    public static void setStrings(
    		DeliveryReplacementItemsFragment instance, StringProvider strings) {
        instance.strings = strings;
    }

    public static void setReplacementRepository(DeliveryReplacementItemsFragment instance, PushService replacementRepository) {
    	instance.replacementRepository = replacementRepository;
    }

}
