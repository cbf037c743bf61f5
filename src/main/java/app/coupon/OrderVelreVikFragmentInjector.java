package app.coupon;

/**
 * Implemented by the generated component; OrderVelreVikFragment calls it once when it attaches.
 */
public interface OrderVelreVikFragmentInjector {
    void injectOrderVelreVikFragment(OrderVelreVikFragment fragment);
}
