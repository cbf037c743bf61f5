package app.delivery.notHome;

/**
 * Implemented by the generated component; BindingFragment calls it once per fragment.
 */
public interface DeliveryConfirmFragmentInjector {
    void inject(DeliveryConfirmFragment fragment);
}
