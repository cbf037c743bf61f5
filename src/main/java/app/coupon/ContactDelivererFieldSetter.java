/*
 * Static setters assign the fragment's two package-private @Inject fields from outside the class;
 * the class is abstract and adds no member-injection logic of its own.
 */
package app.coupon;

import repository.ContactInfoRepository;

import support.SupportLauncher;

import dagger.MembersInjector;

public abstract class ContactDelivererFieldSetter implements MembersInjector<ContactDelivererFragment> {

    public static void setSupportLauncher (ContactDelivererFragment injected, SupportLauncher supportLauncher) {
        injected.supportLauncher = supportLauncher;
    }

    public static void setContactInfoRepository (ContactDelivererFragment injected, ContactInfoRepository contactInfoRepository) {
        injected.contactInfoRepository = contactInfoRepository;
    }

}
