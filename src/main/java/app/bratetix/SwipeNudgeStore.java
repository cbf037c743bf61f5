/*
 * Counts in SharedPreferences how often a swipe nudge was shown for each context and decides
 * whether to show it again. The counts live under keys of the form swipe_nudging-<name>.
 */
package app.bratetix;

import android.content.SharedPreferences;
import android.util.SparseArray;

import services.SwipeNudgeTracker;

public class SwipeNudgeStore implements SwipeNudgeTracker {
    private final SharedPreferences prefs;
    private final SparseArray<String> keyNames;

    SwipeNudgeStore(SharedPreferences prefs) {
        this.prefs = prefs;

        this.keyNames = new SparseArray<>();
        keyNames.put(1, "delivery_item_details");
    }

    @Override
    public void increment(int context) {
        final int count = countFor(context);

        prefs.edit()
            .putInt(keyFor(context), count + 1)
            .apply();
    }

    @Override
    public boolean shouldShow(int context) {
        // Returns true until the count reaches 2: counts 0 and 1 show the nudge, and after two
        // increments it stops.
        return countFor(context) < 2;
    }

    @Override
    public void reset() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            // remove all keys used for nudging (the ones that start with swipe_nudging)
            if (key.startsWith("swipe_nudging")) {
                editor.remove(key);
            }
        }

        editor.apply();
    }

    private String keyFor(int nudgeContext) {
        // Only context 1 has a name. Any other context formats as swipe_nudging-null, so all
        // unmapped contexts share one counter.
        return String.format("%s-%s", "swipe_nudging", keyNames.get(nudgeContext));
    }

    private int countFor(int context) {
        return prefs.getInt(keyFor(context), 0);
    }
}
