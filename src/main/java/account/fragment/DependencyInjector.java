package account.fragment;

import app.data.AnalyticsTracker;

import app.language.LanguageCenter;

import r4.b_2;

/**
 * The static setters write AddressSearchFragment's package-private fields directly.
 */
public abstract class DependencyInjector implements b_2 {
    /**
     * The value is stored unchecked; null is assigned as is.
     */
    public static void setStore(final AddressSearchFragment addressSearchFragment, final AnalyticsTracker addressRepository) {
        addressSearchFragment.addressRepository = addressRepository;
    }
    
    public static void setStrings(final AddressSearchFragment addressSearchFragment, final LanguageCenter stringProvider) {
        addressSearchFragment.stringProvider = stringProvider;
    }
}
