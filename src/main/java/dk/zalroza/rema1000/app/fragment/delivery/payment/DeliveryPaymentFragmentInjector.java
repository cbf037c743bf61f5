package dk.zalroza.rema1000.app.fragment.delivery.payment;

import language.LanguageCenter;

import dk.zalroza.rema1000.data.control.PaymentControl;
import dk.zalroza.rema1000.view.image.ImageLoader;

import ui.ScreenAwakeLock;

import repository.ContactInfoRepository;

import dagger.MembersInjector;

import app.qr.QrCodeGenerator;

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
    instance.jobRepository = session;
  }

  public static void injectTracker(DeliveryPaymentFragment instance, LanguageCenter tracker) {
    instance.stringResolver = tracker;
  }

  public static void injectPaymentControl(DeliveryPaymentFragment instance,
      PaymentControl paymentControl) {
    instance.paymentControl = paymentControl;
  }

  /**
   * The QR code generator goes into the barcodeGenerator field.
   */
  public static void injectCardProvider(DeliveryPaymentFragment instance, QrCodeGenerator cardProvider) {
    instance.barcodeGenerator = cardProvider;
  }

  public static void injectLocalizer(DeliveryPaymentFragment instance, ScreenAwakeLock localizer) {
    instance.screenAwakeLock = localizer;
  }
}
