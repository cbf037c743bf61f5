package app.coupon;

import support.SupportLauncher;

import dagger.MembersInjector;

/**
 * Assigns the package-private dataStore field of OrderExpiredFragment.
 */
public abstract class OrderExpiredFragmentBinder implements MembersInjector<OrderExpiredFragment> {

    public static void injectDataStore(OrderExpiredFragment fragment, SupportLauncher dataStore) {
        fragment.dataStore = dataStore;
    }

}
