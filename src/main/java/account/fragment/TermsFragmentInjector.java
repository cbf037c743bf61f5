/*
 * Single-method interface whose injectTermsFragment takes a TermsFragment instance.
 */
package account.fragment;

public interface TermsFragmentInjector {
  void injectTermsFragment(TermsFragment termsFragment);
}
