/*
 * Two payment types as enum constants, with no fields or behaviour.
 */
package dk.zalroza.rema1000.data.payment;

public enum PaymentType {
    PARTIAL_CAPTURE,
    POS_PAYMENT
}
