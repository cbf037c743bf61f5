package app.coupon;

import app.language.LanguageCenter;

/**
 * Static setters write injected values straight into fields, so those fields cannot be private.
 */
public abstract class FragmentMembersInjector
        implements r4.b_2 {
    public static void setViewState(ExternalDeliveryFragment instance, app.repository.ContactInfoRepository orderRepository) {
        instance.orderRepository = orderRepository;
    }

    public static void setNavigator(ExternalDeliveryFragment instance, LanguageCenter stringResolver) {
        instance.stringResolver = stringResolver;
    }
}
