/*
 * Member-injection helpers for OrderExpiresSoonFragment. Each is called with the fragment and one
 * dependency and writes it straight into the matching field, so the two calls do not depend on
 * each other.
 */
package app.coupon;

import support.SupportLauncher;
import language.LanguageCenter;

import dagger.MembersInjector;

/**
 * Assigns the package-private texts and supportLauncher fields of OrderExpiresSoonFragment.
 */
public abstract class OrderExpiresSoonFragmentBinder implements MembersInjector<OrderExpiresSoonFragment> {

    public static void injectTexts(OrderExpiresSoonFragment fragment, LanguageCenter texts) {
        fragment.texts = texts;
    }

    public static void injectSupportLauncher(OrderExpiresSoonFragment fragment, SupportLauncher supportLauncher) {
        fragment.supportLauncher = supportLauncher;
    }

}
