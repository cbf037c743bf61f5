/*
 * One-method contract taking a DeliveryReplacementItemsFragment to inject into.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface DeliveryComponentInjector {
	void inject(DeliveryReplacementItemsFragment fragment);
}
