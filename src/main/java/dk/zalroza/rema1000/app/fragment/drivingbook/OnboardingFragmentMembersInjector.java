/*
 * Supplies static setters that assign the package-private injected fields drivingBookControl and
 * preferenceStore of DrivingBookOnboardingFragment, each instance getting the given value
 * directly.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

import dk.zalroza.rema1000.data.control.DrivingBookControl;

import services.SessionManager;

import dagger.MembersInjector;

// Sets the injected fields of DrivingBookOnboardingFragment.
public abstract class OnboardingFragmentMembersInjector implements MembersInjector<DrivingBookOnboardingFragment> {
    public static void setDrivingBookControl(DrivingBookOnboardingFragment instance, DrivingBookControl value) {
        instance.drivingBookControl = value;
    }

    public static void setPreferenceStore(DrivingBookOnboardingFragment instance, SessionManager value) {
        instance.preferenceStore = value;
    }
}
