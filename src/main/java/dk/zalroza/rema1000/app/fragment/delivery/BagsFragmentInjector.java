/*
 * Receives a DeliveryBagsOnboardingFragment for injection; HiltBaseFragmentThree calls it on
 * attach.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface BagsFragmentInjector {
    void injectBagsOnboarding(DeliveryBagsOnboardingFragment bagsOnboardingFragment);
}
