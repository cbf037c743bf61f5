/*
 * Two payment methods as enum constants, in declaration order.
 */
package dk.zalroza.rema1000.data.payment;

public enum PaymentMethod {
    MOBILE_PAY,
    WORLDLINE
}
