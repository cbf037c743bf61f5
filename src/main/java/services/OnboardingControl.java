/*
 * Declares onboarding bookkeeping: per-category display counts, a bags check and a dated claim, a
 * full reset, and showOnboarding, which answers with a boolean.
 */
package services;

import android.content.Context;
import android.os.Bundle;
import java.util.Date;

public interface OnboardingControl {

    boolean shouldShowBagsOnboarding(boolean detail);

    boolean claimBagsOnboardingDisplay(boolean detail, Date date);

    void incrementDisplayCount(String category);

    void incrementAllDisplayCounts();

    int getDisplayCount(String category);

    void resetOnboardingState();

    boolean showOnboarding(Context context, String category, int total, Bundle extras);
}
