package account.fragment;

/**
 * Declares the single method that injects the members of a SignupDeliveryDetailsFragment.
 */
public interface SignupDeliveryDetailsInjector {
    void injectSignupDeliveryDetailsFragment(SignupDeliveryDetailsFragment signupDeliveryDetailsFragment);
}
