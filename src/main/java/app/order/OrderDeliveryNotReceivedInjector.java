package app.order;

/**
 * Implemented by the generated component; the fragment's Hilt base calls it once per fragment.
 */
public interface OrderDeliveryNotReceivedInjector {
    void inject(OrderDeliveryNotReceivedFragment fragment);
}
