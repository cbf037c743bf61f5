/*
 * Declares the call HiltBindingFragment.injectOnce makes to inject a ShoppingOptionsFragment.
 */
package app.fragment;

public interface FragmentInjector {

  void injectFragment(ShoppingOptionsFragment fragment);
}
