package dk.zalroza.rema1000.app.fragment.delivery;

/**
 * Injects the dependencies of a DeliveryAccountFragment.
 */
public interface DeliveryAccountInjector {
    void injectAccount(DeliveryAccountFragment fragment);
}
