/*
 * Declares the single method that injects the members of a LoginMainFragment.
 */
package account.fragment;

public interface LoginMainInjector {
    void injectLoginMainFragment(LoginMainFragment loginMainFragment);
}
