/*
 * One-method contract taking a DeliveryAcceptedJobsFragment to inject into.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface DeliveryListInjector {
	void inject(DeliveryAcceptedJobsFragment fragment);
}
