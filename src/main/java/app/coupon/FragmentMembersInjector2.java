/*
 * Static setters that assign dependencies straight into OrderDetailsFragment fields, one field per
 * setter. Because they write the fields directly rather than through setters on the fragment,
 * those fields must stay visible to this package. Nothing here enforces an order of calls or
 * checks for null, so a dependency that is never injected simply stays null on the fragment.
 */
package app.coupon;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.data.control.PaymentControl;
import dk.zalroza.rema1000.data.control.StoreControl;
import dk.zalroza.rema1000.view.image.ImageLoader;
import markup.MarkupFormatter;
import repository.ContactInfoRepository;
import services.PushService;
import language.LanguageCenter;
import app.permission.PermissionLauncher;
import dagger.MembersInjector;

/**
 * Each setter writes one OrderDetailsFragment field directly.
 */
public abstract class FragmentMembersInjector2 implements MembersInjector {
	public static void injectConfig(OrderDetailsFragment instance, RemaConfig remaConfig) {
		instance.config = remaConfig;
	}
	
	/**
	 * The value is a ContactInfoRepository even though the parameter and the target field are both
	 * named jobService.
	 */
	public static void injectJobService(OrderDetailsFragment instance, ContactInfoRepository jobService) {
		instance.jobService = jobService;
	}
	
	public static void injectLocalizer(OrderDetailsFragment instance, LanguageCenter localizer) {
		instance.localizer = localizer;
	}
	
	/**
	 * Takes the nested ImageLoader.Loader type, not ImageLoader itself, so the fragment's
	 * imageLoader field must be declared as that nested type.
	 */
	public static void injectImageLoader(OrderDetailsFragment instance, ImageLoader.Loader loader) {
		instance.imageLoader = loader;
	}
	
	/**
	 * A PushService is stored under the field name garveVikService.
	 */
	public static void injectGarveVikService(OrderDetailsFragment instance, PushService garveVikService) {
		instance.garveVikService = garveVikService;
	}
	
	public static void injectNotificationPermission(OrderDetailsFragment instance, PermissionLauncher notificationPermission) {
		instance.notificationPermission = notificationPermission;
	}
	
	public static void injectStoreControl(OrderDetailsFragment instance, StoreControl storeControl) {
		instance.storeControl = storeControl;
	}
	
	public static void injectHtmlFormatter(OrderDetailsFragment instance, MarkupFormatter htmlFormatter) {
		instance.htmlFormatter = htmlFormatter;
	}
	
	public static void injectPaymentControl(OrderDetailsFragment instance, PaymentControl paymentControl) {
		instance.paymentControl = paymentControl;
	}
	
}
