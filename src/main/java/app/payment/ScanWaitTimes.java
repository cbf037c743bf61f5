package app.payment;

/**
 * Payment wait times in seconds, from remote config (PaymentControl.loadPaymentMethods):
 * the minimum wait before a payment counts as not registered, the wait after which a completed
 * payment needs receipt validation, and the wait after which a bought self-scan job completes.
 */
public class ScanWaitTimes {
    public final int paymentThreshold;
    public final int cutoffSeconds;
    public final int boughtThreshold;

    public ScanWaitTimes(int paymentThreshold, int cutoffSeconds, int boughtThreshold) {
        this.paymentThreshold = paymentThreshold;
        this.cutoffSeconds = cutoffSeconds;
        this.boughtThreshold = boughtThreshold;
    }
}
