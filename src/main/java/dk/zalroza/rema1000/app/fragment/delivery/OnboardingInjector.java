/*
 * One-method contract taking an OnboardingFragment to inject into.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface OnboardingInjector {
	void inject(OnboardingFragment fragment);
}
