/*
 * Declares the single method that injects the members of an OAuthFragment.
 */
package account.fragment;

public interface OAuthInjector {
    void injectOAuthFragment(OAuthFragment oAuthFragment);
}
