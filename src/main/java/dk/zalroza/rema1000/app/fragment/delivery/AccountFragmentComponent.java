/*
 * Declares the injection method that fills a DeliveryJobDetailsFragment2's dependencies.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface AccountFragmentComponent {
  void inject(DeliveryJobDetailsFragment2 deliveryJobDetailsFragment2);
}
