/*
 * Static helpers that assign an injected repository and LanguageCenter straight to an
 * ExternalDeliveryFragment's fields, one field per call.
 */
package app.coupon;

import language.LanguageCenter;
import dagger.MembersInjector;

public abstract class FragmentMembersInjector
        implements MembersInjector {
    public static void setOrderRepository(ExternalDeliveryFragment instance, repository.ContactInfoRepository orderRepository) {
        // Stores the argument as given, even null.
        instance.orderRepository = orderRepository;
    }

    public static void setStringResolver(ExternalDeliveryFragment instance, LanguageCenter stringResolver) {
        instance.stringResolver = stringResolver;
    }
}
