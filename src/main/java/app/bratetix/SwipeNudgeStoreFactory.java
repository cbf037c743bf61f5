/*
 * Static create builds a new SwipeNudgeStore around the given preferences on each call.
 */
package app.bratetix;

import android.content.SharedPreferences;

import dagger.internal.Factory;

public abstract class SwipeNudgeStoreFactory implements Factory {
    public static SwipeNudgeStore create(SharedPreferences prefs) {
        return new SwipeNudgeStore(prefs);
    }
}
