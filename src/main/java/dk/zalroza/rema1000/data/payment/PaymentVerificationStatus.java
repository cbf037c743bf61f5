/*
 * Immutable pairing of a PENDING or SUCCESS status with a text; both are set once in the
 * constructor and read through getters.
 */
package dk.zalroza.rema1000.data.payment;

public class PaymentVerificationStatus {

    public enum Status {PENDING, SUCCESS }

    private final Status status;

    private final String text;

    public PaymentVerificationStatus(Status status, String text) {
        this.status = status;
        this.text = text;
    }

    public Status getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // For SUCCESS and "done" this yields "status: SUCCESS, text: done". A null field prints as
        // null.
        return String.format("status: %s, text: %s", status, text);
    }
}
