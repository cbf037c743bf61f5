/*
 * A static wrapper that forwards every call to Timber, so nothing is logged until a tree is
 * planted through plant. Many of its methods are aliases for the same Timber level: d and debug,
 * i, info and log, warn, and the e, error and exception variants.
 */
package logging;

import timber.log.Timber;

/**
 * The app's logging facade over Timber. Messages are format strings with their arguments.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * An empty subclass of Timber's DebugTree, so callers can plant the standard debug tree under
     * this class's name.
     */
    public static class DebugTree extends Timber.DebugTree {
    }

    public static void plant(Timber.Tree tree) {
        Timber.plant(tree);
    }

    /**
     * The arguments are applied to the message as a format string, so a literal percent sign in
     * the message needs escaping when arguments are passed.
     */
    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    public static void i(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    /**
     * log writes at info level, not debug, just like i and info.
     */
    public static void log(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    /**
     * The throwable-only variants log the throwable with no message, and Timber builds the line
     * from the throwable itself.
     */
    public static void warn(Throwable t) {
        Timber.w(t);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void e(Throwable t) {
        Timber.e(t);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    /**
     * errorFormat, errorWithThrowable and exceptionWithMessage all behave identically to
     * e(Throwable, String, Object...).
     */
    public static void errorFormat(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void errorWithThrowable(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void exceptionWithMessage(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void exception(Throwable t) {
        Timber.e(t);
    }

    public static void logException(Throwable t) {
        Timber.e(t);
    }

    public static void logThrowable(Throwable t) {
        Timber.e(t);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }
}
