package dk.zalroza.rema1000.app.fragment.delivery;

/**
 * Injects the dependencies of a DeliveryScannerResultFragment.
 */
public interface DeliveryScannerResultInjector {
    void inject(DeliveryScannerResultFragment fragment);
}
