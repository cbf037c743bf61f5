/*
 * Member-injection helper that stores a ContactInfoRepository in CouponCodeFragment's jobControl
 * field, with one direct field write per call.
 */
package app.coupon;

import repository.ContactInfoRepository;

import dagger.MembersInjector;

/**
 * Fills the package-private jobControl field of CouponCodeFragment.
 */
public abstract class OrderExpiredServiceBinder implements MembersInjector<CouponCodeFragment> {

    public static void injectJobControl(CouponCodeFragment fragment, ContactInfoRepository jobControl) {
        fragment.jobControl = jobControl;
    }
}
