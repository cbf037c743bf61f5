/*
 * Static member-injection helper, called with the fragment and the SupportLauncher instance that
 * is written into it.
 */
package app.coupon;

import support.SupportLauncher;

import dagger.MembersInjector;

/**
 * Assigns the package-private supportLauncher field of OrderExpiredFragment.
 */
public abstract class OrderExpiredFragmentBinder implements MembersInjector<OrderExpiredFragment> {

    public static void injectSupportLauncher(OrderExpiredFragment fragment, SupportLauncher supportLauncher) {
        fragment.supportLauncher = supportLauncher;
    }

}
