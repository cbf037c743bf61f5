package app.coupon;

/**
 * Implemented by the generated component; HiltBindingFragment calls it once per fragment.
 */
public interface ActiveOrderNotificationFragmentInjector {
    void inject(ActiveOrderNotificationFragment fragment);
}
