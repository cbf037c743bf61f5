/*
 * Its only helper, asThrowable, throws on every call instead of returning.
 */
package app.error;

public abstract class ErrorUtils {
	public static Throwable asThrowable(com.google.common.util.concurrent.internal.InternalFutureFailureAccess component) {
		throw null;
	}
}
