/*
 * One static setter that stores a ContactInfoRepository in the jobControl field of
 * ActiveOrderNotificationFragment.
 */
package app.coupon;

import repository.ContactInfoRepository;
import dagger.MembersInjector;

public abstract class ViewMembersInjector implements MembersInjector {
	public static void injectRepository(ActiveOrderNotificationFragment instance, ContactInfoRepository contactInfoRepository) {
		instance.jobControl = contactInfoRepository;
	}
	
}
