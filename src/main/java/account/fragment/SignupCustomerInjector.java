package account.fragment;

/**
 * Entry point the generated component uses to fill SignupCustomerFragment's injected fields.
 */
public interface SignupCustomerInjector {
    void injectSignupCustomerFragment(SignupCustomerFragment signupCustomerFragment);
}
