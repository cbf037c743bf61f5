/*
 * Declares the injection method that fills a WifiFragment's dependencies.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface WifiFragmentComponent {
  void inject(WifiFragment wifiFragment);
}
