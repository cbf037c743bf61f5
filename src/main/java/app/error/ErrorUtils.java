package app.error;

public abstract class ErrorUtils {
	public static Throwable asThrowable(AppComponent component) {
		throw null;
	}
}
