/*
 * Declares the injection method that fills a DeliveryJobDetailsFragment3's dependencies.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface ImageFragmentComponent {
  void inject(DeliveryJobDetailsFragment3 deliveryJobDetailsFragment3);
}
