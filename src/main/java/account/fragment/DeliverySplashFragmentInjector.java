/*
 * Single-method interface whose injectDeliverySplash takes a DeliverySplashFragment instance.
 */
package account.fragment;

public interface DeliverySplashFragmentInjector {
  void injectDeliverySplash(DeliverySplashFragment deliverySplashFragment);
}
