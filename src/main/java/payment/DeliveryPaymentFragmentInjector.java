/*
 * Declares one method that injects dependencies into a DeliveryPaymentFragment.
 */
package payment;

import dk.zalroza.rema1000.app.fragment.delivery.payment.DeliveryPaymentFragment;

public interface DeliveryPaymentFragmentInjector {
    void inject(DeliveryPaymentFragment fragment);
}
