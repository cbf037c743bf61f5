package app.coupon;

import repository.ContactInfoRepository;

import dagger.MembersInjector;

/**
 * Fills the package-private orderService field of CouponCodeFragment.
 */
public abstract class OrderExpiredServiceBinder implements MembersInjector<CouponCodeFragment> {

    public static void injectOrderService(CouponCodeFragment fragment, ContactInfoRepository orderService) {
        fragment.jobControl = orderService;
    }
}
