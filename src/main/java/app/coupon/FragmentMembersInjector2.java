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
 * Each setter writes one OrderDetailsFragment field directly. Several names do not match the field
 * they set: injectCart sets localizer, injectUserRepository sets garveVikService, injectPrefs
 * sets notificationPermission, and injectCache sets htmlFormatter. When wiring, go by the
 * parameter type.
 */
public abstract class FragmentMembersInjector2 implements MembersInjector {
	public static void injectConfig(OrderDetailsFragment instance, RemaConfig remaConfig) {
		instance.config = remaConfig;
	}
	
	public static void injectRepository(OrderDetailsFragment instance, ContactInfoRepository contactInfoRepository) {
		instance.jobService = contactInfoRepository;
	}
	
	public static void injectCart(OrderDetailsFragment instance, LanguageCenter localizationCenter) {
		instance.localizer = localizationCenter;
	}
	
	public static void injectImageLoader(OrderDetailsFragment instance, ImageLoader.Loader loader) {
		instance.imageLoader = loader;
	}
	
	public static void injectUserRepository(OrderDetailsFragment instance, PushService pushService) {
		instance.garveVikService = pushService;
	}
	
	public static void injectPrefs(OrderDetailsFragment instance, PermissionLauncher permissionLauncher) {
		instance.notificationPermission = permissionLauncher;
	}
	
	public static void injectStoreControl(OrderDetailsFragment instance, StoreControl storeControl) {
		instance.storeControl = storeControl;
	}
	
	public static void injectCache(OrderDetailsFragment instance, MarkupFormatter markupFormatter) {
		instance.htmlFormatter = markupFormatter;
	}
	
	public static void injectPaymentControl(OrderDetailsFragment instance, PaymentControl paymentControl) {
		instance.paymentControl = paymentControl;
	}
	
}
