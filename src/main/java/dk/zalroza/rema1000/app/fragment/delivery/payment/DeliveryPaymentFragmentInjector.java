package dk.zalroza.rema1000.app.fragment.delivery.payment;

import language.LanguageCenter;

import dk.zalroza.rema1000.data.control.PaymentControl;
import dk.zalroza.rema1000.view.image.ImageLoader;

import ui.Localizer;

import repository.ContactInfoRepository;

import dagger.MembersInjector;

import provider.AppComponent;

/**
 * Static setters write each dependency straight into the matching field of
 * DeliveryPaymentFragment, so those fields must not be private.
 */
public abstract class DeliveryPaymentFragmentInjector implements MembersInjector {
  public static void injectImageLoader(DeliveryPaymentFragment instance, ImageLoader.Loader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectSession(DeliveryPaymentFragment instance,
      ContactInfoRepository session) {
    instance.session = session;
  }

  public static void injectTracker(DeliveryPaymentFragment instance, LanguageCenter tracker) {
    instance.tracker = tracker;
  }

  public static void injectPaymentControl(DeliveryPaymentFragment instance,
      PaymentControl paymentControl) {
    instance.paymentControl = paymentControl;
  }

  /**
   * The cardProvider field is given the whole AppComponent, not a narrower provider.
   */
  public static void injectCardProvider(DeliveryPaymentFragment instance, AppComponent cardProvider) {
    instance.cardProvider = cardProvider;
  }

  public static void injectLocalizer(DeliveryPaymentFragment instance, Localizer localizer) {
    instance.localizer = localizer;
  }
}
