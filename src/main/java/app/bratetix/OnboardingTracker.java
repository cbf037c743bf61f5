/*
 * Tracks how often onboarding screens have been shown and decides whether to show them, keeping
 * every counter in the injected SharedPreferences. Bags onboarding uses its own keys, one per type
 * and day, and a claim succeeds at most once per type until the state is reset. Named categories
 * have a fixed display limit, checked by isOnboardingAvailable against counts that only
 * incrementDisplayCount and incrementAllDisplayCounts raise. showOnboarding checks that limit and
 * launches OnboardingActivity but does not count the display, so callers must increment the count
 * themselves. resetOnboardingState clears both key families.
 */
package app.bratetix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import dk.zalroza.rema1000.app.activity.OnboardingActivity;
import dk.zalroza.rema1000.model.onboarding.Onboarding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

import services.DataSyncService;
import services.OnboardingControl;

@RequiredArgsConstructor(access = AccessLevel.PACKAGE)
public class OnboardingTracker implements OnboardingControl {
    /**
     * Category name to screen model; a known category missing from this map makes showOnboarding
     * throw.
     */
    private final Map<String, Onboarding> categories;
    private final SharedPreferences preferences;
    /**
     * Read only for the "app.android.pop" check in claimBagsOnboardingDisplay.
     */
    private final DataSyncService featureFlags;
    private static final String ONBOARDING_DISPLAY_COUNT_PREFIX = "onboarding_display_count";
    /**
     * Both bags prefixes start with "bags_onboarding", which resetOnboardingState relies on, and
     * neither is a prefix of the other, so each type's scan sees only its own keys.
     */
    private static final String BAGS_ONBOARDING_CONTEXT_PREFIX = "bags_onboarding_context";
    private static final String BAGS_ONBOARDING_DETAIL_PREFIX = "bags_onboarding_detail";

    @Override
    public boolean shouldShowBagsOnboarding(boolean detail) {
        // Claims against the current date, so calling this also records the display.
        return claimBagsOnboardingDisplay(detail, new Date());
    }

    @Override
    public boolean claimBagsOnboardingDisplay(boolean detail, Date date) {
        // Goes on only when isDisabled returns true for the flag; otherwise returns false without
        // touching preferences.
        if (!featureFlags.isDisabled("app.android.pop")) {
            return false;
        }
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        final String type = detail ? BAGS_ONBOARDING_DETAIL_PREFIX : BAGS_ONBOARDING_CONTEXT_PREFIX;
        // For example, detail true gives "bags_onboarding_detail-" followed by the date as
        // two-digit day, two-digit month and four-digit year.
        final String key = String.format("%s-%s", type, dateFormat.format(date));

        if (preferences.contains(key)) { return false; }

        // any earlier display of this type blocks a new one
        int count = 0;
        // Every stored key written under the prefix holds 1, so the first match from any earlier
        // day ends the scan with false.
        for (String pref : preferences.getAll().keySet()) {
            if (pref.startsWith(type)) {
                count += preferences.getInt(pref, 0);
                if (count >= 1) { return false; }
            }
        }

        // apply updates the in-memory preferences at once, so a second call in the same session
        // already sees the key.
        preferences.edit().putInt(key, 1).apply();
        return true;
    }

    /**
     * A limit of -1 means unlimited; any other name throws, so availability checks fail loudly for
     * unknown categories.
     */
    private static int getMaxDisplayCount(String category) {
        switch (category) {
            case "Onboarding First Delivery Job":
            case "Onboarding First Customer Order":
                return 1;
            case "Onboarding Delivery Signup":
                return -1;
            default:
                throw new IllegalArgumentException(String.format("Unknown onboarding category: %s", category));
        }
    }

    /**
     * For example, "onboarding_display_count_Onboarding First Delivery Job".
     */
    private static String displayCountKey(String category) {
        return String.format("%s_%s", ONBOARDING_DISPLAY_COUNT_PREFIX, category);
    }

    @Override
    public void incrementDisplayCount(String category) {
        // A missing key reads as 0, so the first call stores 1.
        preferences.edit()
            .putInt(displayCountKey(category), preferences.getInt(displayCountKey(category), 0) + 1)
            .apply();
    }

    @Override
    public void incrementAllDisplayCounts() {
        // Raises each of the three categories by one without checking their limits.
        incrementDisplayCount("Onboarding First Customer Order");
        incrementDisplayCount("Onboarding First Delivery Job");
        incrementDisplayCount("Onboarding Delivery Signup");
    }

    @Override
    public int getDisplayCount(String category) {
        return preferences.getInt(displayCountKey(category), 0);
    }

    @Override
    public void resetOnboardingState() {
        // One editor batches all removals into a single apply; keys outside the two families stay.
        final SharedPreferences.Editor editor = preferences.edit();
        for (final String key : preferences.getAll().keySet()) {
            if (key.startsWith(ONBOARDING_DISPLAY_COUNT_PREFIX) || key.startsWith("bags_onboarding")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    @Override
    public boolean showOnboarding(final Context context, final String category, final int total, final Bundle extras) {
        // Unknown names throw inside this check, so the null check below only fires for a known
        // category absent from the map.
        if (!isOnboardingAvailable(category)) { return false; }
        final Onboarding onboarding = categories.get(category);
        if (onboarding == null) {
            throw new IllegalArgumentException(String.format("Unknown onboarding category: %s", category));
        }
        OnboardingActivity.launch(context, onboarding, total, extras);
        return true;
    }

    /**
     * For example, with a limit of 1 a count of 0 returns true and a count of 1 returns false; the
     * signup category always returns true.
     */
    public boolean isOnboardingAvailable(final String category) {
        final int maxDisplayCount = getMaxDisplayCount(category);
        if (maxDisplayCount < 0) { return true; } // no limit
        return getDisplayCount(category) < maxDisplayCount;
    }
}
