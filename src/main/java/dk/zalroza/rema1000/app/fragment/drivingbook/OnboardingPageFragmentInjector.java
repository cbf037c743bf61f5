package dk.zalroza.rema1000.app.fragment.drivingbook;

// Injects the dependencies of OnboardingPageFragment.
public interface OnboardingPageFragmentInjector {
    /**
     * Called with the page fragment whose injected fields are to be filled.
     */
    void inject(OnboardingPageFragment fragment);
}
