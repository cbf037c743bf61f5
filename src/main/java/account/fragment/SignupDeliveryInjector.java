package account.fragment;

/**
 * Declares the single method that injects the members of a SignupDeliveryFragment.
 */
public interface SignupDeliveryInjector {
    void injectSignupDeliveryFragment(SignupDeliveryFragment signupDeliveryFragment);
}
