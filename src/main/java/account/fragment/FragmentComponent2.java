/*
 * Injection entry point that HiltSupportFragment.injectOnce casts its component to.
 */
package account.fragment;

public interface FragmentComponent2 {
  void injectFragment(AddressSearchFragment fragment);
}
