package dk.zalroza.rema1000.app.fragment.delivery;

/**
 * Injects the dependencies of a DeliveryContainerFragment.
 */
public interface DeliverySelectionListener {
    void injectDeliveryContainer(DeliveryContainerFragment fragment);
}
