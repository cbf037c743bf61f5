/*
 * A static factory builds an OnboardingTracker from the category map, preferences and sync
 * service, reaching its package-private constructor from the same package.
 */
package app.bratetix;

import android.content.SharedPreferences;

import dk.zalroza.rema1000.model.onboarding.Onboarding;

import java.util.Map;

import services.DataSyncService;
import dagger.internal.Factory;

public abstract class OnboardingTrackerModule implements Factory {
    public static OnboardingTracker createOnboardingTracker(Map<String, Onboarding> categories, SharedPreferences preferences,
                                                            DataSyncService dataSyncService) {
        return new OnboardingTracker(categories, preferences, dataSyncService);
    }
}
