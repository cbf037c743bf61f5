// Stand-in for com.zendesk.logger.Logger (Zendesk SDK for Android, core): switches the SDKs' own logging on or off.
package com.zendesk.logger;

import android.util.Log;

public class Logger {
    private static volatile boolean loggable;

    private Logger() {
    }

    public static void setLoggable(boolean loggable) {
        Logger.loggable = loggable;
    }

    public static boolean isLoggable() {
        return loggable;
    }

    public static void d(String tag, String message) {
        if (loggable) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (loggable) {
            Log.e(tag, message, throwable);
        }
    }
}
