/*
 * Neutral address kinds; UNDEFINED covers suggestions whose type is not recognized.
 */
package dk.zalroza.rema1000.model.address;

public enum AddressType {
    STREET_NAME,
    ACCESS_ADDRESS,
    ADDRESS,
    UNDEFINED
}
