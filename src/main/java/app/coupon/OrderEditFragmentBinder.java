/*
 * Member-injection helpers that store the repository and the LanguageCenter in OrderEditFragment's
 * orderService and texts fields. Each call writes one field directly.
 */
package app.coupon;

import repository.ContactInfoRepository;
import language.LanguageCenter;

import dagger.MembersInjector;

public abstract class OrderEditFragmentBinder implements MembersInjector<OrderEditFragment> {

    public static void injectOrderService(OrderEditFragment fragment, ContactInfoRepository orderService) {
        fragment.orderService = orderService;
    }

    public static void injectTexts(OrderEditFragment fragment, LanguageCenter texts) {
        fragment.texts = texts;
    }
}
