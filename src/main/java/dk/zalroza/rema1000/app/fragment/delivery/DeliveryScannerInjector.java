/*
 * Injection entry point that fills a DeliveryScannerFragment's injected members.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface DeliveryScannerInjector {
  void inject(DeliveryScannerFragment instance);
}
