/*
 * Wraps android.util.Log for one tag, prefixing each message with an optional bracketed label list
 * and formatting arguments in the US locale. The constructor probes Log.isLoggable once, so debug
 * output follows the tag's level as it was at construction, while error always logs.
 */
package logger;

import android.util.Log;

import java.util.Locale;

import com.google.android.gms.common.internal.GmsLogger;

public class Logger {
    private final GmsLogger tagChecker;
    private final int level;
    private final String prefix;
    private final String tag;

    public Logger(String tag, String... prefix) {
        // Example: labels "a" and "b" give "[a,b] ", and no labels give an empty prefix.
        this.prefix = (prefix.length == 0 ? "" : formatPrefix(prefix));
        this.tag = tag;
        tagChecker = new GmsLogger(tag);
        // Lowest loggable level; ASSERT + 1 when the tag logs nothing
        int i;
        for (i = Log.VERBOSE; i <= Log.ASSERT && !Log.isLoggable(tag, i); i++) {
        }
        this.level = i;
    }

    private String formatPrefix(String[] prefix) {
        StringBuilder p = new StringBuilder();
        int n = prefix.length;
        p.append('[');
        for (int i = 0; i < n; i++) {
            String s = prefix[i];
            if (p.length() > 1)
                p.append(",");
            p.append(s);
        }
        p.append("] ");
        return p.toString();
    }

    public void debug(String message, Object... args) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, format(message, args));
        }
    }

    public void error(String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    protected String format(String message, Object... args) {
        // With no arguments the message is used as it is, so a literal % then needs no escaping.
        String m = args != null && args.length > 0 ? String.format(Locale.US, message, args) : message;
        return prefix.concat(m);
    }

    public boolean isLoggable(int level) {
        // True when the probed level is at or below the one asked for; a probed ASSERT + 1 makes
        // this false for every level.
        return this.level <= level;
    }
}
