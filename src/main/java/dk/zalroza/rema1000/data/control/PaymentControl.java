/*
 * Declares payment operations as RxJava types: starting a payment for a job, loading its status or
 * a provider-specific link, loading the payment methods, and observing a payment by job id and raw
 * code. A provider enum holding each provider's lowercase name and an error that keeps the
 * rejected barcode go with them.
 */
package dk.zalroza.rema1000.data.control;

import io.reactivex.Maybe;
import dk.zalroza.rema1000.model.job.Job;
import io.reactivex.Completable;
import io.reactivex.Single;

public interface PaymentControl {

    Completable startPayment(Job job);

    Single loadPaymentStatus(int jobId);

    Single loadPaymentLink(int jobId, PaymentProvider provider);

    Single loadPaymentMethods();

    Maybe observePayment(int jobId, String rawCode);

    enum PaymentProvider {
        MOBILEPAY("mobilepay"),
        WORLDLINE("worldline");

        public final String name;

        PaymentProvider(String name) {
            this.name = name;
        }
    }

    class InvalidReceiptBarcodeError extends dk.zalroza.rema1000.service.error.VigoError {
        private final String barcode;

        public InvalidReceiptBarcodeError(String barcode) {
            super("Invalid receipt barcode: " + barcode);
            this.barcode = barcode;
        }

        public String getBarcode() {
            return barcode;
        }
    }
}
