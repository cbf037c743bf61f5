/*
 * Static setters that place a job repository and a store control into the package-private fields
 * of a DeliveryMapFragment, which the fragment reads from onViewCreated onward.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import dk.zalroza.rema1000.data.control.StoreControl;

import dagger.MembersInjector;

import repository.ContactInfoRepository;

public abstract class DeliveryMapFragmentInjector implements MembersInjector {
    public static void injectJobRepository(DeliveryMapFragment instance, ContactInfoRepository jobRepository) {
        instance.jobRepository = jobRepository;
    }

    public static void injectStoreControl(DeliveryMapFragment instance, StoreControl storeControl) {
        instance.storeControl = storeControl;
    }
}
