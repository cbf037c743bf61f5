/*
 * Receives a DeliveryAvailableJobsFragment for injection; HiltBaseFragmentTwo calls it on attach.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface ContextInjector {
    void injectContext(DeliveryAvailableJobsFragment fragment);
}
