package app.coupon;

import app.data.OrderApi;

import dagger.MembersInjector;

/**
 * Fills the package-private orderApi field of UnspecifiedItemsFragment.
 */
public abstract class OrderCreatedServiceBinder implements MembersInjector<UnspecifiedItemsFragment> {

    public static void injectOrderApi(UnspecifiedItemsFragment fragment, OrderApi orderApi) {
        fragment.orderApi = orderApi;
    }
}
