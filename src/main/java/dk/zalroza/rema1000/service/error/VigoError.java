package dk.zalroza.rema1000.service.error;

import language.LanguageCenter;

import logging.Logger;

import app.resources.ResourceIds;

import app.util.StringUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Serializable;

/**
 * Unchecked base error for the app. The handled flag is a plain field with no synchronization.
 */
public class VigoError extends RuntimeException implements Serializable
{
	private boolean mHandled = false;

	public VigoError()
	{
		super();
	}

	public VigoError(String detailMessage)
	{
		super(detailMessage);
	}

	public VigoError(@Nullable Throwable throwable)
	{
		super(throwable);
	}

	public VigoError(String detailMessage, @Nullable Throwable throwable)
	{
		super(detailMessage, throwable);
	}

	/**
	 * Logs the exception to Crashlytics.
	 */
	public static void logException(Throwable t)
	{
		Logger.error(t);
		FirebaseCrashlytics.getInstance().recordException(t);
	}

	/**
	 * Wraps the cause in a VigoError with the given message and logs it to Crashlytics.
	 */
	public static void logException(String message, @Nullable Throwable t)
	{
		// Wrapping records a stack trace at this call site, even when t is null.
		final VigoError error = new VigoError(message, t);
		Logger.error(error, message);
		FirebaseCrashlytics.getInstance().recordException(error);
	}

	/**
	 * Logs a VigoError with the given message to Crashlytics.
	 */
	public static void logException(String message)
	{
		logException(message, null);
	}

	/**
	 * Defaults are: retry allowed, error code 0, support available. Subclasses override these.
	 */
	public boolean allowRetry()
	{
		return true;
	}

	public int getErrorCode()
	{
		return 0;
	}

	/**
	 * Returns the error message to be shown to the user, or a generic one when none is set.
	 */
	@Override
	@NonNull
	public String getMessage()
	{
		// An empty detail message falls back to the generic text, the same as null.
		final String m = super.getMessage();
		if (!StringUtils.isNullOrEmpty(m))
		{
			return m;
		}

		final LanguageCenter lang = LanguageCenter.getInstance();
		return lang.resolve(ResourceIds.GENERIC_ERROR, ResourceIds.GENERIC_ERROR_FALLBACK);
	}

	public boolean isSupportAvailable()
	{
		return true;
	}

	public boolean isHandled()
	{
		return mHandled;
	}

	public void markAsHandled()
	{
		mHandled = true;
	}
}
