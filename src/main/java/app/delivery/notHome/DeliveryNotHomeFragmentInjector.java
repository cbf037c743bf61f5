package app.delivery.notHome;

/**
 * Implemented by the generated component; HostActivity calls it once per fragment.
 */
public interface DeliveryNotHomeFragmentInjector {
    void inject(DeliveryNotHomeFragment fragment);
}
