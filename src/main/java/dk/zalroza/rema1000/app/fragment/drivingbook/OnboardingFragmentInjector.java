package dk.zalroza.rema1000.app.fragment.drivingbook;

// Injects the dependencies of DrivingBookOnboardingFragment.
public interface OnboardingFragmentInjector {
    /**
     * Called with the onboarding fragment whose injected fields are to be filled.
     */
    void inject(DrivingBookOnboardingFragment fragment);
}
