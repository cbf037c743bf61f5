/*
 * Static setters for the package-private fields of AddressSearchFragment. setStrings writes into
 * the stringProvider field. Both store the value as given, with no null check.
 */
package account.fragment;

import services.AddressService;

import language.LanguageCenter;

import dagger.MembersInjector;

public abstract class DependencyInjector implements MembersInjector {
    public static void setAddressRepository(final AddressSearchFragment addressSearchFragment, final AddressService addressRepository) {
        addressSearchFragment.addressRepository = addressRepository;
    }
    
    public static void setStrings(final AddressSearchFragment addressSearchFragment, final LanguageCenter stringProvider) {
        addressSearchFragment.stringProvider = stringProvider;
    }
}
