/*
 * Declares the injection entry point that fills the dependencies of a
 * DeliveryLocationNotificationFragment.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface LocationNotificationInjector {
  void injectLocationNotification(DeliveryLocationNotificationFragment instance);}
