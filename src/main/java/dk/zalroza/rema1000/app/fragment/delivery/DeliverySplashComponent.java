/*
 * Declares the injection method that fills a DeliverySplashFragment's dependencies.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface DeliverySplashComponent {
  void inject(DeliverySplashFragment deliverySplashFragment);
}
