package app.logging;

import android.util.Log;

import androidx.annotation.Nullable;

import net.openid.appauth.Preconditions;

/**
 * A minimal logging interface.
 */
public final class Logger {

  private static final String TAG = "AppAuth";

  private static Logger sInstance;

  private final LogSink mLogSink;
  private final int mMinLevel;

  /**
   * Gets the singleton instance of {@link Logger}.
   */
  public static synchronized Logger getInstance() {
    // Created lazily on first use; synchronized so concurrent first calls share one instance.
    if (sInstance == null) {
      sInstance = new Logger(LogcatLogger.getInstance());
    }
    return sInstance;
  }

  /**
   * Logs a warning message.
   *
   * @param msg     message body.
   * @param eArgs   optional format arguments.
   */
  public static void warn(String msg, Object... eArgs) {
    Logger.getInstance().log(Log.WARN,null, msg, eArgs);
  }

  /**
   * Logs an error message.
   *
   * @param message message body.
   * @param eArgs   optional format arguments.
   */
  public static void error(String message, Object... eArgs) {
    Logger.getInstance().log(Log.ERROR,null, message, eArgs);
  }

  Logger(LogSink sink) {
    mLogSink = Preconditions.checkNotNull(sink);

    // determine the most verbose level that will be logged
    int minLevel = Log.ASSERT;

    // Probes from ASSERT downwards and stops at the first level the sink refuses. If the sink
    // accepts down to INFO, the loop stops at DEBUG and mMinLevel becomes INFO. If it accepts
    // every level, mMinLevel becomes VERBOSE. If it accepts none, mMinLevel ends above ASSERT and
    // nothing is logged.
    while (minLevel >= Log.VERBOSE && mLogSink.isLoggable(TAG, minLevel)) {
      minLevel--;
    }

    // minLevel is too verbose by one
    mMinLevel = minLevel + 1;
  }

  public void log(
      final int level,
      @Nullable final Throwable throwable,
      String msg,
      Object... args) {
    // Messages below the threshold are dropped before any formatting or stack trace work.
    if (mMinLevel > level) {
      return;
    }

    // Only formats when arguments are given, so a message with a literal '%' and no arguments
    // passes through unchanged.
    if (args != null && args.length >= 1) {
      msg = String.format(msg, args);
    }

    if (throwable != null) {
      msg += "\n" + mLogSink.getStackTraceString(throwable);
    }

    mLogSink.println(level, TAG, msg);
  }

  /**
   * Interface for a class which wraps Android's {@link Log}.
   */
  public interface LogSink {

    boolean isLoggable(String tag, int level);

    void println(int level, String tag, String msg);

    String getStackTraceString(Throwable t);
  }

  private static final class LogcatLogger implements LogSink {

    private static final LogcatLogger INSTANCE = new LogcatLogger();

    static LogcatLogger getInstance() {
      return INSTANCE;
    }

    @Override
    public boolean isLoggable(String tag, int level) {
      return Log.isLoggable(tag, level);
    }

    @Override
    public void println(int level, String tag, String msg) {
      Log.println(level, tag, msg);
    }

    @Override
    public String getStackTraceString(Throwable t) {
      return Log.getStackTraceString(t);
    }
  }

}
