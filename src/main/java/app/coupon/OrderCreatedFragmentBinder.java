/*
 * Member-injection helper that stores the injected LanguageCenter directly in
 * OrderCreatedFragment's texts field.
 */
package app.coupon;

import language.LanguageCenter;

import dagger.MembersInjector;

public abstract class OrderCreatedFragmentBinder implements MembersInjector<OrderCreatedFragment> {

    public static void injectTexts(OrderCreatedFragment fragment, LanguageCenter texts) {
        fragment.texts = texts;
    }
}
