/*
 * Injects a DeliveryOnboardingFragment's dependencies when called with it.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface OnboardingPageInjectee {
    void injectOnboardingPage(DeliveryOnboardingFragment frag);
}
