/*
 * Declares one member-injection method for DeliveryValidationReceiptFragment;
 * HiltDeliveryValidationReceiptFragment casts its component to this type.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface FragmentComponentInjector {
    void inject(@SuppressWarnings("unused") DeliveryValidationReceiptFragment instance);
}
