/*
 * Declares an empty abstract class with no fields or methods.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public abstract class DeliveryMarker {}
