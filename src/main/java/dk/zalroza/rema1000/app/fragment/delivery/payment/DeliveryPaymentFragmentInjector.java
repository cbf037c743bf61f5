/*
 * Fills the dependencies of a DeliveryPaymentFragment one field at a time. Each static method
 * writes its argument straight into the matching field of the given instance, with no null check
 * and no return value, so a null argument leaves that field null and the methods can be called in
 * any order.
 */
package dk.zalroza.rema1000.app.fragment.delivery.payment;

import language.LanguageCenter;

import dk.zalroza.rema1000.data.control.PaymentControl;
import dk.zalroza.rema1000.view.image.ImageLoader;

import ui.ScreenAwakeLock;

import repository.ContactInfoRepository;

import dagger.MembersInjector;

import app.qr.QrCodeGenerator;

public abstract class DeliveryPaymentFragmentInjector implements MembersInjector {
  public static void injectImageLoader(DeliveryPaymentFragment instance, ImageLoader.Loader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectJobRepository(DeliveryPaymentFragment instance,
      ContactInfoRepository jobRepository) {
    instance.jobRepository = jobRepository;
  }

  /**
   * The LanguageCenter is stored under the name stringResolver, so code in the fragment reads it
   * through that field.
   */
  public static void injectStringResolver(DeliveryPaymentFragment instance, LanguageCenter stringResolver) {
    instance.stringResolver = stringResolver;
  }

  public static void injectPaymentControl(DeliveryPaymentFragment instance,
      PaymentControl paymentControl) {
    instance.paymentControl = paymentControl;
  }

  /**
   * The QR code generator goes into the barcodeGenerator field.
   */
  public static void injectBarcodeGenerator(DeliveryPaymentFragment instance, QrCodeGenerator barcodeGenerator) {
    instance.barcodeGenerator = barcodeGenerator;
  }

  public static void injectScreenAwakeLock(DeliveryPaymentFragment instance, ScreenAwakeLock screenAwakeLock) {
    instance.screenAwakeLock = screenAwakeLock;
  }
}
