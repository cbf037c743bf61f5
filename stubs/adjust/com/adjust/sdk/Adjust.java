// Stand-in for com.adjust.sdk.Adjust (com.adjust.sdk:adjust-android v4): sessions and events are recorded in memory, nothing is sent.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Adjust {
    private static final String TAG = "Adjust";
    private static final long SESSION_INTERVAL_MS = 30 * 60 * 1000L;

    private static AdjustConfig config;
    private static final List<String> trackedEvents = new ArrayList<>();
    private static int sessionCount;
    private static long lastActivity = -1;
    private static boolean attributed;

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        if (adjustConfig == null || !adjustConfig.isValid()) {
            Log.e(TAG, "AdjustConfig not initialized correctly");
            return;
        }
        if (config != null) {
            Log.e(TAG, "Adjust already initialized");
            return;
        }
        config = adjustConfig;
        log(Log.INFO, "Adjust started in " + config.environment + " environment");
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.e(TAG, "Adjust not initialized correctly");
            return;
        }
        if (event == null || !event.isValid()) {
            AdjustEventFailure failure = new AdjustEventFailure();
            failure.eventToken = event == null ? null : event.eventToken;
            failure.message = "Event not valid";
            failure.timestamp = now();
            OnEventTrackingFailedListener listener = config.onEventTrackingFailedListener;
            if (listener != null) {
                post(() -> listener.onFinishedEventTrackingFailed(failure));
            }
            return;
        }
        trackedEvents.add(event.eventToken);
        log(Log.INFO, "Event tracked: " + event.eventToken);
        // Success is reported for every valid event here, and adid stays null; the real SDK
        // reports success only after the Adjust servers answer, and fills adid from that answer.
        AdjustEventSuccess success = new AdjustEventSuccess();
        success.eventToken = event.eventToken;
        success.message = "Event tracked";
        success.timestamp = now();
        OnEventTrackingSucceededListener listener = config.onEventTrackingSucceededListener;
        if (listener != null) {
            post(() -> listener.onFinishedEventTrackingSucceeded(success));
        }
    }

    /** A new session starts on the first resume and after 30 minutes without activity. */
    public static synchronized void onResume() {
        if (config == null) {
            Log.e(TAG, "Adjust not initialized correctly");
            return;
        }
        long time = SystemClock.elapsedRealtime();
        if (lastActivity < 0 || time - lastActivity > SESSION_INTERVAL_MS) {
            sessionCount++;
            log(Log.INFO, "Session tracked: " + sessionCount);
            AdjustSessionSuccess success = new AdjustSessionSuccess();
            success.message = "Session tracked";
            success.timestamp = now();
            OnSessionTrackingSucceededListener listener = config.onSessionTrackingSucceededListener;
            if (listener != null) {
                post(() -> listener.onFinishedSessionTrackingSucceeded(success));
            }
            if (!attributed) {
                attributed = true;
                AdjustAttribution attribution = new AdjustAttribution();
                // Attribution is fixed in this stub: the first new session reports an organic
                // tracker and network with no token or campaign, whereas the real SDK receives
                // attribution from the Adjust servers.
                attribution.trackerName = "Organic";
                attribution.network = "Organic";
                OnAttributionChangedListener attributionListener = config.onAttributionChangedListener;
                if (attributionListener != null) {
                    post(() -> attributionListener.onAttributionChanged(attribution));
                }
            }
        }
        lastActivity = time;
    }

    public static synchronized void onPause() {
        if (config == null) {
            Log.e(TAG, "Adjust not initialized correctly");
            return;
        }
        lastActivity = SystemClock.elapsedRealtime();
    }

    /** Tokens of the events tracked so far, oldest first. */
    public static synchronized List<String> getTrackedEvents() {
        // This accessor exists only in this stub; the real Adjust class offers no way to read back
        // tracked events.
        return Collections.unmodifiableList(new ArrayList<>(trackedEvents));
    }

    private static void log(int priority, String message) {
        if (config != null && priority >= config.logLevel.androidLogLevel) {
            Log.println(priority, TAG, message);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'Z", Locale.US).format(new Date());
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
