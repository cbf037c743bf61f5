/*
 * Declares the injection method that fills a PrematureShoppingFragment's dependencies.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface PrematureShoppingComponent {
  void inject(PrematureShoppingFragment prematureShoppingFragment);
}
