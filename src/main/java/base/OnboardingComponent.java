/*
 * Members-injection method that fills an OnboardingActivity's injected fields.
 */
package base;

import dk.zalroza.rema1000.app.activity.OnboardingActivity;

public interface OnboardingComponent {
    void inject(OnboardingActivity activity);
}
