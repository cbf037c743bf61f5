/*
 * Declares one method that injects dependencies into an AwaitPaymentValidationFragment.
 */
package payment;

import dk.zalroza.rema1000.app.fragment.delivery.payment.AwaitPaymentValidationFragment;

public interface PaymentFragmentInjector {
    void inject(AwaitPaymentValidationFragment fragment);
}
