package dk.zalroza.rema1000.app.fragment.delivery;

import reactive.SubscriptionHandle;

/**
 * Injection entry point that takes a SubscriptionHandle instance.
 */
public interface ConnectErrorComponent {
  void inject(SubscriptionHandle subscription);
}
