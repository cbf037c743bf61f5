/*
 * Static setters that write a SessionManager and a ContactInfoRepository into OrderListFragment's
 * package-private userRepository and jobRepository fields.
 */
package app.coupon;

import repository.ContactInfoRepository;
import services.SessionManager;
import dagger.MembersInjector;

public abstract class OrderListMembersInjector implements MembersInjector {
	public static void injectUserRepository(OrderListFragment instance, SessionManager sessionManager) {
		instance.userRepository = sessionManager;
	}
	
	public static void injectJobRepository(OrderListFragment instance, ContactInfoRepository contactInfoRepository) {
		instance.jobRepository = contactInfoRepository;
	}
	
}
