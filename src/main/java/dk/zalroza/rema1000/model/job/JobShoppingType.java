/*
 * Two shopping kinds: self-scan or regular.
 */
package dk.zalroza.rema1000.model.job;

public enum JobShoppingType {
    SELF_SCAN,
    REGULAR
}
