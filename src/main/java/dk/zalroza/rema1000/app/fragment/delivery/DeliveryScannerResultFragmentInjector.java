/*
 * Holds one static method that writes a ContactInfoRepository into a
 * DeliveryScannerResultFragment; sharing the fragment's package lets it set the field without a
 * setter.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import repository.ContactInfoRepository;

import dagger.MembersInjector;

/**
 * Static setter for the package-private field of DeliveryScannerResultFragment.
 */
public abstract class DeliveryScannerResultFragmentInjector implements MembersInjector {
    public static void injectItemRepository(DeliveryScannerResultFragment instance, ContactInfoRepository itemRepository) {
        instance.itemRepository = itemRepository;
    }
}
