package payment;

/**
 * Marks the delivery screens shown while a job's shopping and payment are under way.
 */
public interface PaymentCallbacks {
}
